/*
 * An OkHttp interceptor that wraps each response body so that progress goes through a forwarder
 * built from this interceptor. With no callback the response passes through unchanged.
 */
package com.download.acore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import xh.basic.internet.FileDownloadCallback;
import xh.basic.internet.progress.ProgressResponseBody;

class ProgressInterceptor implements Interceptor {
    final ReqInternetFile owner;
    final FileDownloadCallback callback;

    ProgressInterceptor(ReqInternetFile owner, FileDownloadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is sent unchanged; only the response is altered.
        Response response = chain.proceed(chain.request());
        if (callback == null) return response;
        return response.newBuilder().body(new ProgressResponseBody(response.body(), new ProgressForwarder(this))).build();
    }
}
