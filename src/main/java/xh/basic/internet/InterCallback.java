/*
 * Receives the outcome of a UtilInternet request as a flag, the URL and a payload. String and
 * stream results are reported as 50 and 70, and errors as their type with a message; each is
 * followed by finish(). Subclasses implement loaded and may override the header, cookie and finish
 * hooks.
 */
package xh.basic.internet;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.Map;

import xh.basic.BasicConf;
import xh.basic.tool.UtilLog;

/**
 * 请求回调：flag >= 50 成功，其下为失败且obj为提示文字
 */
public abstract class InterCallback {

    public abstract void loaded(int flag, String url, Object obj);

    public void backResStr(String url, String str, String strEncode, String postParams, String encryptParams) {
        loaded(50, url, str);
        finish();
    }

    /** 流留给loaded去读，这里不关闭 */
    public void backResIS(String url, InputStream is) {
        loaded(70, url, is);
        finish();
    }

    public void backResError(int type, String url, Object obj, String xWord, String postParams, String dataKey, String encryptParams) {
        UtilLog.print(BasicConf.logTag, "w", "------------------请求错误" + type + "------------------\n" + url + "\n" + postParams + "\n" + obj);
        // Without a message from the caller, the error object's text is used, or a fixed
        // load-failed text if that object is null.
        if (TextUtils.isEmpty(xWord))
            xWord = obj == null ? "加载失败" : obj.toString();
        loaded(type, url, xWord);
        finish();
    }

    @SuppressWarnings("rawtypes")
    public Map getReqHeader(Map<String, String> reqHeader, String url, Map<String, String> params) {
        return reqHeader;
    }

    public void saveCookie(Map<String, String> mapCookie, String url, String dataKey) {
    }

    public void finish() {
    }
}
