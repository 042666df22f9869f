/*
 * Runs form posts and stream requests on a shared OkHttp client and delivers results on the main
 * thread. request() builds headers through the callback's getReqHeader and then changeHeader,
 * encodes params as a form body and enqueues the call. The network callback turns the response
 * into a coded message on a main-looper handler, which calls the matching InterCallback method.
 * isFinish goes false when a request starts and is set back to true by the handler; one flag is
 * shared by every request on this instance.
 */
package xh.basic.internet;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import xh.basic.BasicConf;
import xh.basic.tool.UtilLog;
import xh.basic.tool.UtilString;

/**
 * 网络请求：结果经getResultHandle回到主线程，10网络错误，20异常，30状态错误，50字符串，70输入流
 */
public class UtilInternet {
    public volatile boolean isFinish = true;
    public volatile String msg = "";
    private OkHttpClient client;

    /** params: key=value&key=value */
    public void doPost(String url, String params, InterCallback callback) {
        doPost(url, UtilString.getMapByString(params, "&", "="), callback);
    }

    public void doPost(String url, LinkedHashMap<String, String> params, InterCallback callback) {
        request("doPost", url, params, callback, false);
    }

    /** 成功时以70回传未关闭的body流 */
    public void getInputStream(String url, InterCallback callback) {
        // Null params means no body, so the request goes out as a GET.
        request("getInputStream", url, null, callback, true);
    }

    private void request(String reqType, String url, LinkedHashMap<String, String> params, InterCallback callback, boolean stream) {
        // With overlapping requests, the first result to arrive sets this back to true.
        isFinish = false;
        // Callbacks get an empty map instead of null params. The returned map may hold any key and
        // value types, so toHeaders converts both to strings.
        Map<?, ?> header = changeHeader(url, callback.getReqHeader(new HashMap<String, String>(), url, params == null ? new LinkedHashMap<String, String>() : params));
        String postParams = params == null ? "" : params.toString();
        // The handler is created before the request is built, so a build failure below can still
        // report through it; the Cookie header, if any, later reaches the callback in its
        // encryptParams argument.
        Handler handler = getResultHandle(reqType, url, callback, postParams, (String) header.get("Cookie"));
        UtilLog.print(BasicConf.logTag, "d", "------------------REQ_" + reqType + "------------------\n" + url + "\n" + postParams + "\nheader:" + header);
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).headers(toHeaders(header));
            if (params != null) {
                FormBody.Builder form = new FormBody.Builder(Charset.forName(BasicConf.encoding));
                for (Map.Entry<String, String> entry : params.entrySet())
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                builder.post(form.build());
            }
        } catch (RuntimeException e) {
            // An invalid URL or header makes the builder throw; it is reported as code 20 on the
            // main thread instead of propagating to the caller.
            sendMessage(handler, 20, e);
            return;
        }
        // The call runs on OkHttp's dispatcher threads, and its callback posts the result back
        // through the handler.
        getClient().newCall(builder.build()).enqueue(new UtilInternetCallback(this, handler, url, callback, stream));
    }

    /** 请求头，非ASCII的值照原样带上 */
    protected Headers toHeaders(Map<?, ?> header) {
        Headers.Builder headers = new Headers.Builder();
        for (Map.Entry<?, ?> entry : header.entrySet())
            headers.addUnsafeNonAscii(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        return headers.build();
    }

    private synchronized OkHttpClient getClient() {
        // Built once on first use, so timeouts changed in BasicConf afterwards have no effect; the
        // write timeout reuses readTimeout.
        if (client == null)
            client = new OkHttpClient.Builder().connectTimeout(BasicConf.connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(BasicConf.readTimeout, TimeUnit.MILLISECONDS).writeTimeout(BasicConf.readTimeout, TimeUnit.MILLISECONDS).build();
        return client;
    }

    /** 非调试模式下，dnsIpJson里有该域名时带上Host头 */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Map changeHeader(String url, Map header) {
        // All three conditions must hold: mapping enabled, not in debug, and a mapping present.
        if (BasicConf.domainEnabled && !BasicConf.debug && !TextUtils.isEmpty(BasicConf.dnsIpJson)) {
            String host = Uri.parse(url).getHost();
            try {
                if (host != null && new JSONObject(BasicConf.dnsIpJson).has(host)) header.put("Host", host);
            } catch (JSONException e) {
                // A malformed mapping is reported and the header is returned unchanged.
                UtilLog.reportError("dnsIpJson错误", e);
            }
        }
        return header;
    }

    public Handler getResultHandle(String reqType, String url, InterCallback callback, String postParams, String cookie) {
        return new UtilInternetHandler(this, Looper.getMainLooper(), reqType, url, callback, postParams, cookie);
    }

    public void sendMessage(Handler handler, int what, Object obj) {
        // A null handler makes this a no-op.
        if (handler != null) handler.sendMessage(handler.obtainMessage(what, obj));
    }
}
