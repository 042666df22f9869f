/*
 * Callback given the bytes read so far, the total length and completion.
 */
package xh.basic.internet.progress;

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
