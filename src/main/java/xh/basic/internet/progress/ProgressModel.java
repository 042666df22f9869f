/*
 * Serializable value holding one progress report (bytes so far, total length and a done flag), so
 * the UI listeners can carry all three in a single Message.obj to the main thread. The UI
 * listeners build a new instance for each report, so the setters are not needed on that path.
 */
package xh.basic.internet.progress;

import java.io.Serializable;

/**
 * 进度条回调接口的载体
 * @see ProgressResponseListener
 * @see ProgressRequestListener
 * @see UIProgressResponseListener
 * @see UIProgressRequestListener
 */
public class ProgressModel implements Serializable {
    //当前读取字节长度
    private long currentBytes;
    //总字节长度
    private long contentLength;
    //是否完成
    private boolean done;

    /**
     * Values are stored without checks; contentLength can be -1 when a response's length is
     * unknown.
     */
    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes  = currentBytes;
        this.contentLength = contentLength;
        this.done          = done;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public boolean isDone() {
        return done;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    @Override
    public String toString() {
        return "ProgressModel{" +
            "currentBytes=" + currentBytes +
            ", contentLength=" + contentLength +
            ", done=" + done +
            '}';
    }
}
