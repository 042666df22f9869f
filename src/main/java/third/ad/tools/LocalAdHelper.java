/*
 * Lazily created singleton that reads AdConfig.json from the app assets once, in its constructor,
 * and serves the parsed list of string maps as the fallback ad configuration for AdConfigTools.
 */
package third.ad.tools;

import acore.override.XHApplication;

import java.util.ArrayList;
import java.util.Map;

import xh.basic.tool.UtilFile;
import xh.basic.tool.UtilString;

public class LocalAdHelper {
    private static volatile LocalAdHelper instance;
    private static final Object lock = new Object();

    private ArrayList<Map<String, String>> adMaps;

    private LocalAdHelper() {
        // Runs once per process; if getFromAssets returns null, adMaps stays null and getAdMaps
        // returns null.
        String adConfig = UtilFile.getFromAssets(XHApplication.in(), "AdConfig.json");
        if (adConfig != null) {
            adMaps = UtilString.getListMapByJson(adConfig);
        }
    }

    public static synchronized LocalAdHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LocalAdHelper();
                }
            }
        }
        return instance;
    }


    public ArrayList<Map<String, String>> getAdMaps() {
        return adMaps;
    }
}
