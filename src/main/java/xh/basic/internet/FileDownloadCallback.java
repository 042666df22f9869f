/*
 * Progress callback for file downloads, given the bytes read so far and the total length.
 */
package xh.basic.internet;

/**
 * 下载进度，在读数据的线程上回调；contentLength未知时为-1
 */
public interface FileDownloadCallback {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
