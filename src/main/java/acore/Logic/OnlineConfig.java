/*
 * Keeps the server's online parameters. updateOnlineConfig posts an empty body to the config
 * endpoint, and OnlineConfigCallback saves the reply text under configKey. getConfigParamsJson
 * later reads that text back and parses it.
 */
package acore.Logic;

import acore.override.XHApplication;
import acore.tools.StringManager;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import plug.basic.ReqInternet;

import xh.basic.tool.UtilFile;

/**
 * 在线参数：从服务端取回后存在本地
 */
public class OnlineConfig {
    static final String configKey = "onlineConfig";
    private static OnlineConfig instance;

    public static OnlineConfig getInstance() {
        if (instance == null) instance = new OnlineConfig();
        return instance;
    }

    /** 本地保存的在线参数，没有时为null */
    public JSONObject getConfigParamsJson(Context context) {
        String config = (String) UtilFile.loadShared(context, configKey, configKey);
        if (TextUtils.isEmpty(config)) return null;
        // Saved text that is not a JSON object also yields null.
        try {
            return new JSONObject(config);
        } catch (JSONException e) {
            return null;
        }
    }

    public void updateOnlineConfig() {
        // Uses the application instance as context, so XHApplication.onCreate must already have
        // run.
        ReqInternet.in().doPost(StringManager.onlineConfigUrl, "", new OnlineConfigCallback(XHApplication.in()));
    }
}
