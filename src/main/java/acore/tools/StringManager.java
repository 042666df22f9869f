/*
 * Holds the API endpoint addresses derived from one base URL. It also provides MD5 hashing and a
 * helper that returns the first map of a JSON list.
 */
package acore.tools;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import xh.basic.tool.UtilString;

public class StringManager {
    public static String apiUrl;
    public static String onlineConfigUrl, homeBannerUrl, homeCaiDanUrl, caiDanInfoUrl, rankSearchDishUrl,
            hotDishUrl, dishListsUrl, dishInfoUrl, searchUrl;
    public static String downloadUrl = "http://www.cookbook.example/app/download?name=";

    static {
        setApiUrl("http://apis.cookbook.example/");
    }

    /** 设置接口域名，并更新所有接口地址 */
    public static void setApiUrl(String base) {
        // Every endpoint is rebuilt here, so changing apiUrl directly would leave them stale. base
        // needs a trailing "/" because the paths are appended as is.
        apiUrl = base;
        onlineConfigUrl = base + "config/online";
        homeBannerUrl = base + "home/banner";
        homeCaiDanUrl = base + "home/caidan";
        caiDanInfoUrl = base + "caidan/info";
        rankSearchDishUrl = base + "dish/rank";
        hotDishUrl = base + "dish/hot";
        dishListsUrl = base + "dish/time";
        dishInfoUrl = base + "dish/info";
        searchUrl = base + "dish/search";
    }

    public static String stringToMD5(String str) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            // %032x restores leading zeros that BigInteger drops, so the hash is always 32 hex
            // digits. Any exception, including a null str, yields "".
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            return "";
        }
    }

    public static Map<String, String> getFirstMap(Object json) {
        ArrayList<Map<String, String>> list = UtilString.getListMapByJson(json);
        return list.size() > 0 ? list.get(0) : new HashMap<String, String>();
    }
}
