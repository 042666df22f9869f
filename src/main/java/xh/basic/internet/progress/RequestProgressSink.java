/*
 * Forwarding sink that counts the bytes an upload body writes and, after each write, gives the
 * owning ProgressRequestBody's listener the running total, the total length and whether the two
 * match.
 */
package xh.basic.internet.progress;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

class RequestProgressSink extends ForwardingSink {

    //当前写入字节数
    long bytesWritten = 0L;
    //总字节长度，避免多次调用contentLength()方法
    long totalBytes   = 0L;
    final ProgressRequestBody owner;

    RequestProgressSink(ProgressRequestBody owner, Sink delegate) {
        super(delegate);
        this.owner = owner;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        try {
            // The delegate writes first, so progress is reported only for bytes it accepted; a
            // failed write is printed and rethrown with no report.
            super.write(source, byteCount);
            //获取contentLength()
            if (totalBytes == 0) totalBytes = owner.contentLength();
            //增加当前写入的字节数
            bytesWritten += byteCount;
            //回调
            owner.listener.onRequestProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
