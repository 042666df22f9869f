package xh.basic.internet.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

/**
 * 上传
 *
 */
public class ProgressRequestBody extends RequestBody {

    //实际的待包装请求体
    private final RequestBody requestBody;
    //进度回调接口
    final ProgressRequestListener listener;
    //包装完成的BufferedSink
    private BufferedSink bufferedSink;

    /**
     * 构造函数，赋值
     *
     * @param requestBody 待包装的请求体
     * @param listener    回调接口
     */
    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener listener) {
        // Content type and length are passed through from the wrapped body, so OkHttp sees the
        // same request. Only writeTo adds progress reporting.
        this.requestBody = requestBody;
        this.listener    = listener;
    }

    /**
     * 重写调用实际的请求体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    /**
     * 重写调用实际的请求体的contentLength
     *
     * @return contentLength
     * @throws IOException 异常
     */
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    /**
     * 重写进行写入
     *
     * @param sink BufferedSink
     * @throws IOException 异常
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The counting sink is built anew on each call, around the sink given to that call, so a
        // repeated write (a retry, or an interceptor that reads the body first) counts from zero.
        //包装完成的BufferedSink
        bufferedSink = Okio.buffer(wrapSink(sink));
        //写入
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 写入，回调进度接口
     *
     * @param sink Sink
     * @return Sink
     */
    private Sink wrapSink(Sink sink) {

        //返回ForwardingSink
        return new RequestProgressSink(this, sink);
    }

}
