/*
 * Fills the inherited BasicConf static settings with test values for directories, encodings, log
 * tags, timeouts, the network domain and cache lifetimes.
 */
package test;

import android.content.Context;

import xh.basic.BasicConf;

public class TestConf extends BasicConf {

    public static String tagTest = "xh_test";

    public static void init(Context context) {
        appDir = "/xhbasic";
        fileDir = "/jar.xh.basic.test/file";
        encoding = "UTF-8";
        debug = true;
        logEnabled = false;

        tagAll = "xh_all";
        tagDefault = "xh_default";
        tagImage = "xh_img";
        tagNetwork = "xh_network";

        connectTimeout = 20 * 1000;
        readTimeout = 6 * 1000;
        requestTimeout = 20 * 1000;

        domain = "www.cookbook.example";
        domainEnabled = true;
        netEncoding = "UTF-8";

        // 5 * 180 gives 900 for the normal and image caches, and 5 * 60 gives 300 for the short
        // cache.
        cacheSeconds = 5 * 180;
        imageCacheSeconds = 5 * 180;
        shortCacheSeconds = 5 * 60;

        // 非调试模式下指定域名对应的IP
        if(!debug) {
            // debug is set to true a few lines above, so as written this branch is skipped and
            // dnsIpJson keeps its inherited value.
            dnsIpJson = "{'apis.cookbook.example':[{'ip':'203.0.113.10','weight':100}],'apis.partner.example':[{'ip':'203.0.113.20','weight':100}]}";
        }
    }
}
