/*
 * Passes each progress report from the response body unchanged to the callback held by the given
 * DownloadInterceptor.
 */
package xh.basic.internet.progress;

class DownloadProgressListener implements ProgressResponseListener {
    final DownloadInterceptor interceptor;
    DownloadProgressListener(DownloadInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
        interceptor.callback.onProgress(bytesRead, contentLength, done);
    }
}
