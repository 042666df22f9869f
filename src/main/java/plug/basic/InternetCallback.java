/*
 * Adapts the network library's callback to the app's API by building request headers and turning
 * response bodies into load results. For each request it builds a Cookie header from device, app
 * and token data plus an MD5-based hmac signature. It also attaches a URI-encoded JSON of a shared
 * static cookie map as XH-Client-Data. Responses from the API host are unpacked from a JSON
 * envelope and reported through loaded with status 50 for success, 40 for server-reported errors
 * and 39 for parse failures, while other URLs pass the raw body with 50. The shared map is built
 * on first read and rebuilt on the next read after setIsCookieChange(true), all under the class
 * lock.
 */
package plug.basic;

import acore.Logic.load.LoadManager;
import acore.override.XHApplication;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import config.Config;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import xh.basic.BasicConf;
import xh.basic.internet.InterCallback;
import xh.basic.tool.UtilFile;
import xh.basic.tool.UtilLog;
import xh.basic.tool.UtilString;

/**
 * Description:网络回调接口
 */

public abstract class InternetCallback extends InterCallback {
    /**
     * The context is ignored and encryptParams stays null.
     */
    public InternetCallback(Context context) {
    }

    /**
     * Shared by every instance and thread; rebuilt and serialized under the class lock, and kept
     * sorted so the keys are in sorted order in the serialized JSON.
     */
    private static Map<String, String> cookies = new ConcurrentSkipListMap<String, String>();
    /* cookie是否产生变化 */
    public static volatile boolean cookieChange = false;
    private String encryptParams;

    /**
     * Only encryptParams is kept; the context is not stored.
     */
    public InternetCallback(Context context, String encryptParams) {
        this.encryptParams = encryptParams;
    }

    public void setEncryptparams(String encryptParams) {
        this.encryptParams = encryptParams;
    }

    /**
     * Passes the stream straight to the superclass unchanged.
     */
    @Override
    public void backResIS(String url, InputStream is) {
        super.backResIS(url, is);
    }

    /**
     * Empty override, so cookies sent back in responses are not stored by this class.
     */
    @Override
    public void saveCookie(Map<String, String> mapCookie, String url,
                           String dataKey) {
    }

    @Override
    public void backResError(int type, String url, Object obj, String xWord,
                             String postParams, String dataKey, String encryptParams) {
        // Types 10, 20 and 30 replace xWord with fixed user-facing text, and any other type keeps
        // the caller's xWord. Type 20 casts obj to Exception, and type 30 appends obj.toString(),
        // so obj must be non-null there.
        switch (type) {
            case 10:
                xWord = "网络错误，请检查网络或重试";
                break;
            case 20:
                ((Exception) obj).getMessage();
                xWord = "连接异常，请检查网络或重试";
                break;
            case 30:
                xWord = "状态错误" + obj.toString() + "，请重试";
                break;
        }
        super.backResError(type, url, obj, xWord, postParams, dataKey,
                encryptParams);
    }
    @Override
    public void backResStr(final String url, String str, String strEncode,
                           final String postParams, final String encryptParams) {
        UtilLog.print(BasicConf.logTag, "d", "------------------返回字符串------------------\n" + url + "\n" + str);
        Log.i("tzy","------------------返回字符串------------------\n" + url + "\n" + str);
        // Only API-host responses carry the envelope whose first JSON object holds code, data and
        // msg.
        if (url.contains(StringManager.apiUrl)) {
            ArrayList<Map<String, String>> list = UtilString.getListMapByJson(str);
            if (list.size() > 0) {
                Map<String, String> map = list.get(0);
                try {
                    String code = map.get("code");
                    String data = map.get("data");
                    String msg = map.get("msg");
                    // A missing code, or a missing msg on a non-zero code, throws
                    // NullPointerException, which the catch below reports as status 39.
                    if (code.equals("0")) {
                        loaded(50, url, data);
                    } else {
                        // The server's msg is passed through as is, except this one text, which
                        // gets a retry prompt added.
                        if(msg.equals("网络不稳定")){
                            loaded(40, url, "网络不稳定，请重试");
                        }else{
                            loaded(40, url, msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loaded(39, url, "数据展示异常，请反馈给我们");
                }
            } else {
                // An empty parse result, for example a body that is not JSON, counts as a parse
                // error.
                loaded(39, url, "解析错误，请重试或反馈给我们");
            }
        } else {
            loaded(50, url, str);
        }
        // Runs after every branch, including the caught exception, so finish is reached once per
        // response.
        finish();
    }

    @Override
    public Map<String, String> getReqHeader(Map<String, String> reqHeader,
                                            String url, Map<String, String> params) {
        // The new pairs are appended to any Cookie value the caller already set.
        String cookie = reqHeader.containsKey("Cookie") ? reqHeader.get("Cookie") : "";
        // Unix seconds, used both in the hmac and in the t pair, so the server can recompute the
        // signature.
        String time = (System.currentTimeMillis() / 1000) + "";
        cookie += "device="
                + ToolsDevice.getDevice(XHApplication.in())
                + ToolsDevice.getNetWorkType(XHApplication.in()) + "#"
                + ToolsDevice.getAvailMemory(XHApplication.in()) + "#"
                + XHApplication.in().getPackageName()
                + "#" + Config.getConfig().appId + ";";
        cookie += "appid=" + Config.getConfig().appId + ";";//APPID
        cookie += "User-Agent=" + "xhapp" + "#" + "and"
                + "#" + ToolsDevice.getVerName(XHApplication.in())
                + ";";
        cookie += "token=" + LoadManager.token + ";";
        // buildHmac returns a single space when there is no token, so the hmac pair is then left
        // out.
        String hmac = buildHmac(time, url, params);
        if (!TextUtils.isEmpty(hmac) && !hmac.equals(" ")) {
            // buildHmac is called a second time with the same inputs; it is deterministic for a
            // given time, so the value matches hmac.
            cookie += "hmac=" + buildHmac(time, url, params) + ";";
        }
        // Whitespace around the stored pregInfo file content is trimmed before it is added.
        cookie += "pregInfo=" + UtilFile.readFile(UtilFile.getDataDir()+"pregInfo").trim() + ";";
        cookie += "t=" + time + ";";
        cookie += "cpcode=" + ToolsDevice.getXhIMEI(XHApplication.in())
                + ";";
        cookie += "imei=" + ToolsDevice.getIMEI(XHApplication.in())
                + ";";

        reqHeader.put("Cookie", cookie);
        // The shared map goes in its own header, separate from the Cookie pairs built above.
        reqHeader.put("XH-Client-Data", getCookieStr());
        // Values the caller supplied for Connection and Charset are kept, and defaults are added
        // only when missing.
        if (!reqHeader.containsKey("Connection")) {
            reqHeader.put("Connection", "keep-alive");
        }
        if (!reqHeader.containsKey("Charset")) {
            reqHeader.put("Charset", BasicConf.encoding);
        }
        // Runs after this class's headers are set; its return value is ignored and the same map is
        // returned.
        super.getReqHeader(reqHeader, url, params);
        return reqHeader;
    }

    public static void setCookie() {
    }

    private static void syncCookie() {
    }

    /**
     * 获取拼接cookie后的字符串
     */
    public static String getCookieStr() {
        return getCookieStr(null);
    }

    /**
     * map是otherCookieMap
     * 获取拼接cookie后的字符串
     */
    public static synchronized String getCookieStr(Map<String, String> map) {
        // A copy is used so the extra entries never reach the shared map. An extra key overrides a
        // base key only in the output, for example {lang:"en"} replaces the empty lang.
        Map<String, String> mapCookie = new ConcurrentSkipListMap<String, String>(getCookieMap());
        if (map != null && map.size() > 0) {
            mapCookie.putAll(map);
        }
        // Percent-encoding the JSON lets it travel as a single header value.
        return Uri.encode(Tools.map2Json(mapCookie));
    }

    public static synchronized Map<String, String> getCookieMap() {
        // The first read, or the first read after clearCookie, fills the map.
        if (cookies.size() == 0)
            handlerBaseCookie();
        // Flag is reset before the rebuild, so a change flagged during this call is kept for the
        // next call.
        if (cookieChange) {// 如果cookie变化，重新handlerBaseCookie
            cookieChange = false;
            handlerBaseCookie();
            syncCookie();
            Log.i("garretixTag","mapCookie:::"+cookies.keySet().toString());
        }
        // Returns the live shared map; getCookieStr(map) adds its extra entries to a copy.
        return cookies;
    }

    /**
     * Once cleared, the next getCookieMap call rebuilds the base entries because the size is 0.
     */
    public static synchronized void clearCookie() {
        if (cookies != null && cookies.size() > 0) {
            cookies.clear();
        }
    }

    /**
     * 设置cookie是否变化
     * 当为true时，下次获取cookie时重新设置cookie信息
     */
    public static void setIsCookieChange(boolean isCookieChange) {
        // The flag is volatile and written without the lock; getCookieMap reads and resets it
        // under the class lock.
        cookieChange = isCookieChange;
    }

    /**
     * 获取设置需要的基础cookie
     *
     */
    public static synchronized void handlerBaseCookie() {
        // Rebuilds from scratch, so keys left over from earlier builds are dropped.
        if (cookies.size() > 0)
            cookies.clear();
        //设备信息
        String deviceInfo = ToolsDevice.getPhoneDevice(XHApplication.in()) +
                ToolsDevice.getNetWorkType(XHApplication.in())
                + "#" + ToolsDevice.getAvailMemory(XHApplication.in())
                + "#" + ToolsDevice.getPackageName(XHApplication.in()) + "#"
                + Config.getConfig().appId + "#" + LoadManager.token + ";";
        cookies.put("device", deviceInfo);//1.设备信息 2.网络状态, 3.客户端内部使用的内存 4.包名 5.应用的appid 6.AccessToken
        cookies.put("cpCode", ToolsDevice.getXhIMEI(XHApplication.in()));
        try {
            cookies.put("umCode", "");
        }catch (Exception e){
            e.printStackTrace();
        }
        cookies.put("xgCode", "");
        cookies.put("lang", "");
        cookies.put("timeZone", ToolsDevice.getCurrentTimeZone());//当前客户端设置的时区
        cookies.put("imei", ToolsDevice.getIMEI(XHApplication.in()));//移动设备唯一标识码
        cookies.put("android_id", ToolsDevice.getAndroidId(XHApplication.in()));//设备识别码
        syncCookie();
    }

    /**
     * Signs the sorted non-empty parameters: it URL-encodes them as p, takes tokenHash = md5(p +
     * token), then returns md5(tokenHash + path + time + getXhIMEI), all in lowercase hex.
     */
    private String buildHmac(String time, String url, Map<String, String> reqParams) {
        if (!TextUtils.isEmpty(LoadManager.token)) {
            //1、获取参数字符串（p)
            String p = "";
            if (reqParams != null && reqParams.size() > 0) {
                // The array has one slot per entry. Blank values and keys containing "imgs[" get
                // "" so that no slot stays null, and the join loop skips those blanks.
                String[] params = new String[reqParams.size()];
                int k = 0;
                for (Map.Entry<String, String> entry : reqParams.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().trim().length() > 0&&
                            entry.getKey().indexOf("imgs[")<0) {
                        params[k] = entry.getKey() + "=" + entry.getValue();
                        k++;
                    } else {
                        params[k++] = "";
                    }
                }
                // The pairs are ordered by an English Collator, not by raw char order, and the ""
                // slots sort first. For example, {b:"2", a:"1", c:""} gives ["b=2","a=1",""],
                // which sorts to ["","a=1","b=2"].
                Arrays.sort(params, Collator.getInstance(Locale.ENGLISH));
                for (String str : params) {
                    if (str != null && str.trim().length() > 0) {
                        p += str + "&";
                    }
                }
                // The trailing '&' is removed, so the example above turns "a=1&b=2&" into
                // "a=1&b=2".
                if (p.length() > 0 && p.lastIndexOf("&") == p.length() - 1) {
                    p = p.substring(0, p.length() - 1);
                }
            }
            //2、对p字符串做URL编码
            try {
                // The whole string is encoded, so '=' and '&' also become %3D and %26. If the
                // encoding is unsupported, p stays unencoded after the error is reported.
                p = URLEncoder.encode(p, BasicConf.encoding);
                // URLEncoder writes spaces as '+' and leaves '*' as is; these replacements give
                // %20 and %2A instead.
                p = p.replace("+", "%20").replace("*", "%2A");//URLEncoder问题
            } catch (UnsupportedEncodingException e) {
                UtilLog.reportError("URLEncoder异常", e);
            }
            //3、tokenHash=md5(p+token)
            String tokenHash = StringManager.stringToMD5(p + LoadManager.token).toLowerCase();
            //4.md5后的结果
            String cookie = tokenHash + url.split("\\?", 2)[0].replace(StringManager.apiUrl, "/") + time + ToolsDevice.getXhIMEI(XHApplication.in());
            cookie = StringManager.stringToMD5(cookie).toLowerCase();
            return cookie;
        } else {
            return " ";
        }
    }
}
