/*
 * Overwrites the BasicConf static defaults with this app's settings, so it must run at startup
 * before any network or image code reads them.
 */
package plug.basic;

import android.content.Context;

import com.garretix.children.BuildConfig;

import xh.basic.BasicConf;

public class XHConf extends BasicConf {

    public static void init(Context context) {
        appDir = "/garretix";
        fileDir = "/" + context.getPackageName() + "/file";
        encoding = "UTF-8";
        netEncoding = "UTF-8";
        debug = BuildConfig.DEBUG;
        logEnabled = BuildConfig.DEBUG;

        tagAll = "xh_all";
        tagDefault = "xh_default";
        tagImage = "xh_img";
        tagNetwork = logTag = "xh_network";

        // Timeouts here are in milliseconds, except netTimeout, which is in seconds.
        connectTimeout = 20 * 1000;
        readTimeout = 6 * 1000;
        requestTimeout = 20 * 1000;
        netTimeout = 20;

        domain = "apis.cookbook.example";
        domainEnabled = false;

        // 5 * 180 = 900 seconds; the short cache lasts 300 seconds and the image disk cache holds
        // 100 MB.
        cacheSeconds = 5 * 180;
        imageCacheSeconds = 5 * 180;
        shortCacheSeconds = 5 * 60;
        imageDiskCacheSize = 100 * 1024 * 1024;
    }
}
