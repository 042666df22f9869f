/*
 * OkHttp interceptor that lets the request proceed unchanged, then returns a copy of the response
 * whose body is wrapped in a ProgressResponseBody holding the given listener.
 */
package xh.basic.internet.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

class ProgressResponseInterceptor implements Interceptor {
    final ProgressResponseListener listener;

    ProgressResponseInterceptor(ProgressResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }
}
