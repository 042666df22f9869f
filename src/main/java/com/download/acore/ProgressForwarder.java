/*
 * Passes each response progress report, made of bytes read, total length and the done flag,
 * unchanged to the callback of the ProgressInterceptor that owns it.
 */
package com.download.acore;

import xh.basic.internet.progress.ProgressResponseListener;

class ProgressForwarder implements ProgressResponseListener {
    final ProgressInterceptor outer;

    ProgressForwarder(ProgressInterceptor outer) {
        this.outer = outer;
    }

    @Override
    public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
        outer.callback.onProgress(bytesRead, contentLength, done);
    }
}
