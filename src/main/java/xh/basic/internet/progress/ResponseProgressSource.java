/*
 * Forwarding source that counts bytes read from a response body and reports the running total to
 * the owner's listener after each read.
 */
package xh.basic.internet.progress;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ResponseProgressSource extends ForwardingSource {

    //当前读取字节数
    long bytesRead = 0L;
    final ProgressResponseBody owner;

    ResponseProgressSource(ProgressResponseBody owner,Source source) {
        super(source);
        this.owner = owner;
    }

    @Override
    public long  read(Buffer sink, long byteCount) throws IOException {

        // End of stream (-1) adds nothing and sets done: reads of 800, 224, then -1 report 800,
        // 1024, then 1024 done.
        long bytesReadTemp = super.read(sink, byteCount);
        //增加当前读取的字节数，如果读取完成了会返回-1
        bytesRead += bytesReadTemp != -1 ? bytesReadTemp : 0;
        //回调，如果contentLength()不知道长度，会返回-1
        owner.listener.onResponseProgress(bytesRead, owner.responseBody.contentLength(), bytesReadTemp == -1);
        return bytesReadTemp;
    }
}
