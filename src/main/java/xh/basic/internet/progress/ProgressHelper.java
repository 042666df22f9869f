package xh.basic.internet.progress;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * 上传与下载过程的进度监听. <br/>
 */
public class ProgressHelper {

    /**
     * 上传.
     */
    public static ProgressRequestBody addProgressRequestListener(RequestBody requestBody, ProgressRequestListener progressRequestListener) {
        // 包装
        return new ProgressRequestBody(requestBody, progressRequestListener);
    }

    /**
     * 下载.
     */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, final ProgressResponseListener progressResponseListener) {

        // 拦截
        return client.newBuilder().addNetworkInterceptor(new ProgressResponseInterceptor(progressResponseListener)).build();
    }

}
