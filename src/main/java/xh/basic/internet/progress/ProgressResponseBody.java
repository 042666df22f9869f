/*
 * Response body that wraps another one and reports download progress. Type and length come from
 * the wrapped body, while source() returns a buffered source whose reads pass through a
 * ResponseProgressSource, which informs the listener. The wrapped body and the listener are
 * package-visible because that source reads them on every read.
 */
package xh.basic.internet.progress;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * 下载
 */
public class ProgressResponseBody extends ResponseBody {

    //实际的待包装响应体
    final ResponseBody responseBody;
    //进度回调接口
    final ProgressResponseListener listener;
    //包装完成的BufferedSource
    private   BufferedSource bufferedSource;

    /**
     * 构造函数，赋值
     *
     * @param responseBody 待包装的响应体
     * @param listener     回调接口
     */
    public ProgressResponseBody(ResponseBody responseBody, ProgressResponseListener listener) {
        this.responseBody = responseBody;
        this.listener     = listener;
    }

    /**
     * 重写调用实际的响应体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     *
     * @return contentLength
     */
    @Override
    public long contentLength() {
        // May be -1 when the length is unknown; the listener then receives -1 as the total.
        return responseBody.contentLength();
    }

    /**
     * 重写进行包装source
     *
     * @return BufferedSource
     */
    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one stream and one running byte
        // count instead of wrapping again and counting from zero.
        if (bufferedSource == null) {
            //包装
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 读取，回调进度接口
     *
     * @param source Source
     * @return Source
     */
    private Source wrapSource(Source source) {
        //返回ForwardingSource
        return new ResponseProgressSource(this, source);
    }

}
