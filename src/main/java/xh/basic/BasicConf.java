/*
 * Shared static settings for the basic library: directories, encodings, debug and log switches,
 * log tags, network timeouts, optional host mapping and cache lifetimes. The fields are public and
 * mutable, so an app subclass can overwrite them at startup.
 */
package xh.basic;

public class BasicConf {
    public static String appDir = "/xhbasic";
    public static String fileDir = "/xh.basic/file";
    public static String encoding = "UTF-8";
    public static boolean debug = false;
    public static boolean logEnabled = true;

    public static String tagAll = "xh_all";
    public static String tagDefault = "xh_default";
    public static String tagImage = "xh_img";
    public static String tagNetwork = "xh_network";
    public static String logTag = "xh_network";

    /**
     * The connect, read and request timeouts are in milliseconds: 20 s, 20 s and 60 s.
     */
    public static int connectTimeout = 20 * 1000;
    public static int readTimeout = 20 * 1000;
    public static int requestTimeout = 60 * 1000;
    /** 下载连接超时(秒)，读写为其6倍 */
    public static int netTimeout = 20;

    public static String domain = "";
    public static boolean domainEnabled = false;
    public static String netEncoding = "UTF-8";

    /**
     * Cache lifetimes in seconds: 15 minutes, 15 minutes and 5 minutes.
     */
    public static int cacheSeconds = 900;
    public static int imageCacheSeconds = 900;
    public static int shortCacheSeconds = 300;
    /** 图片磁盘缓存大小(字节) */
    public static int imageDiskCacheSize = 150 * 1024 * 1024;

    /**
     * A JSON object whose keys are host names; changeHeader checks only whether a key is present.
     */
    public static String dnsIpJson = "";
}
