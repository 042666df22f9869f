/*
 * Callback given the bytes written so far, the total length and completion.
 */
package xh.basic.internet.progress;

public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
