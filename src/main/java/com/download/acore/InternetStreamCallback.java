/*
 * Receives the stream result of ReqInternet.getInputStream. A flag of 70 or more hands the stream
 * to SaveStreamTask on a new thread, so writing the file stays off the calling thread. Lower flags
 * go straight to the caller's callback, if there is one.
 */
package com.download.acore;

import android.os.Handler;

import xh.basic.internet.InterCallback;

class InternetStreamCallback extends InterCallback {
    final ReqInternet internet;
    final String filePath;
    final Handler handler;
    final InterCallback callback;

    InternetStreamCallback(ReqInternet internet,
                           String filePath,
                           Handler handler,
                           InterCallback callback) {
        this.internet = internet;
        this.filePath = filePath;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void loaded(int flag, String url, Object loadObj) {
        if (flag >= 70) {
            new Thread(new SaveStreamTask(this, loadObj)).start();
        } else {
            if (callback != null) {
                callback.loaded(flag, url, loadObj);
            }
        }
    }
}
