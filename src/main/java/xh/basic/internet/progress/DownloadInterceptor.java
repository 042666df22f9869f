/*
 * OkHttp interceptor that wraps each response body so that reading it reports progress to the
 * download callback; with no callback, the response passes through unchanged.
 */
package xh.basic.internet.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import xh.basic.internet.FileDownloadCallback;

class DownloadInterceptor implements Interceptor {
    final UtilInternetFile owner;
    final FileDownloadCallback callback;

    DownloadInterceptor(UtilInternetFile owner, FileDownloadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (callback == null) return response;
        return response.newBuilder().body(new ProgressResponseBody(response.body(), new DownloadProgressListener(this))).build();
    }
}
