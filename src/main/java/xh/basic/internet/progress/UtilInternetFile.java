/*
 * Singleton downloader that fetches a URL with OkHttp and writes the body to a file, reporting
 * progress and the outcome. downloadFileProgress encodes the query, collects headers from the
 * InterCallback and changeHeader, gets a result Handler from the base class, and enqueues the call
 * with a DownloadInterceptor for progress and a DownloadCallback for the result. DownloadCallback
 * then calls saveSDFile, which writes to a .temp file, renames it once the stream ends, and stops
 * early if cancelDownload named the current url. The cancel flag, the cancelled url and the
 * current url live on the single instance, so every download shares them.
 */
package xh.basic.internet.progress;

import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import xh.basic.BasicConf;
import xh.basic.internet.FileDownloadCallback;
import xh.basic.internet.InterCallback;
import xh.basic.internet.UtilInternet;
import xh.basic.tool.UtilLog;
import xh.basic.tool.UtilString;

/**
 * 带进度下载
 */
public class UtilInternetFile extends UtilInternet{
    private static volatile UtilInternetFile instance = null;
    public volatile boolean cancelled = false;
    public volatile String cancelledUrl = "";
    /**
     * Holds the url of the latest download as passed in, not the encoded form; saveSDFile compares
     * cancelledUrl with it, so a cancel can only stop the latest download.
     */
    public volatile String url;
    /**
     * These are the return codes of saveSDFile.
     */
    public static final int resultDone = 3;
    public static final int resultCancelled = 2;
    public static final int resultError = 1;

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static UtilInternetFile in() {
        if (instance == null) {
            synchronized (UtilInternetFile.class) {
                if (instance == null) {
                    instance = new UtilInternetFile();
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty urls are ignored. This only sets the flag: saveSDFile acts on it at its next
     * chunk, and the next downloadFileProgress call clears it.
     */
    public void cancelDownload(String url) {
        if (!TextUtils.isEmpty(url)) {
            cancelled = true;
            cancelledUrl = url;
        }
    }

    /**
     * 下载文件.
     *
     * @param url        请求地址
     * @param httpResult 回调
     */
    public void downloadFileProgress(String url, String savePath, InterCallback httpResult, FileDownloadCallback downLoadProgress) {
        this.url = url;
        cancelled = false;
        cancelledUrl = "";
        Request request;
        //实际请求的地址
        String args = url;
        LinkedHashMap<String, String> reqParams = new LinkedHashMap<>();
        // Example: a query n=a b&t=x%20y becomes n=a+b&t=x%20y in the request url.
        if (url.contains("?")) {
            // The limit of 2 keeps any later '?' inside the query part.
            String[] split = url.split("\\?", 2);
            //若有参数
            if (split.length == 2) {
                // The whole query is percent-encoded, then '&', '=' and '%' are put back. Keys and
                // pairs keep their shape, and values already percent-encoded keep their escapes,
                // while other characters are escaped.
                try {
                    //key=value&key=value
                    args = split[0] + "?" + URLEncoder.encode(split[1], BasicConf.encoding).replace("%26", "&").replace("%3D", "=").replace("%25", "%");
                } catch (UnsupportedEncodingException e) {
                    // Reports code 20 to the callback; args keeps the original url and the
                    // download carries on.
                    httpResult.backResError(20, url, e, "encode错误", "doGet", "",
                            (String) httpResult.getReqHeader(new HashMap<String, String>(), url, reqParams).get("Cookie"));
                }
                // The parameters are parsed from the raw, unencoded query.
                reqParams = UtilString.getMapByString(split[1], "&", "=");
                //无参数
            } else if (split.length == 1) {
                args = split[0] + "?";
            }
        } else {
            // Without a query a trailing '?' is still appended, e.g. a/f becomes a/f?.
            args = args + "?";
        }
        // The callback supplies the headers and changeHeader may then adjust them; their Cookie
        // entry also goes to the result handler that DownloadCallback reports to.
        Map<String, Object> mapHead = httpResult.getReqHeader(new HashMap<String, String>(), args, reqParams);
        mapHead = changeHeader(args, mapHead);
        Handler handler = getResultHandle("downloadFileProgress", args, httpResult, null, (String) mapHead.get("Cookie"));
        UtilLog.print(BasicConf.logTag, "d", "------------------REQ_downloadFileProgress------------------\n" + args + "\nheader:" + mapHead.toString(), 7);
        //使用下载进度拦截器
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new DownloadInterceptor(this, downLoadProgress)).connectTimeout(BasicConf.netTimeout, TimeUnit.SECONDS).writeTimeout(BasicConf.netTimeout * 6, TimeUnit.SECONDS).readTimeout(BasicConf.netTimeout * 6, TimeUnit.SECONDS).build();
        request = new Request.Builder().url(args).headers(toHeaders(mapHead)).build();
        //请求加入调度
        client.newCall(request).enqueue(new DownloadCallback(this, handler, savePath));
    }

    /**
     * 保存文件
     */
    public int saveSDFile(String filePath, InputStream inputStream, final boolean isContinue) {
        // Data goes to the path plus .temp and is renamed only after the whole stream is copied,
        // so a cancelled or failed copy leaves just the .temp file.
        File file = new File(filePath + ".temp");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // With a null stream the result stays resultError and nothing beyond the empty .temp file
        // is written.
        int resultSave = resultError;
        if (inputStream != null) {
            FileOutputStream fos = null;
            //既未完成也未出现异常时的结果
            resultSave = 0;
            try {
                // isContinue true appends to an existing .temp file; false truncates it.
                fos = new FileOutputStream(file, isContinue);
                byte[] buf = new byte[1024];
                int ch;
                while ((ch = inputStream.read(buf)) != -1) {
                    // Checked between 1024-byte chunks, so a cancel stops the copy within one
                    // chunk and skips the rename.
                    if (cancelled && cancelledUrl.equals(this.url)) {
                        resultSave = resultCancelled;
                        return resultSave;
                    }
                    fos.write(buf, 0, ch);
                }
                file.renameTo(new File(filePath));
                resultSave = resultDone;
                return resultSave;
            } catch (Exception e) {
                resultSave = resultError;
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This return runs after every path through the try and replaces its value, so
                // callers get a code rather than an exception, after both streams are closed.
                return resultSave;
            }
        }
        // Reached only when inputStream is null.
        return resultSave;
    }
}
