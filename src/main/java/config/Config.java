/*
 * Serves the app's bundled data from JSON files in assets/config and keeps a search history in
 * shared preferences. A lazily created singleton is reached through getConfig. The classify and
 * class getters return raw JSON strings, while recommended dishes and hot searches are parsed into
 * lists of string maps and capped at a size the caller gives. The history is one JSON array stored
 * under a single key, newest first; it is read through history() and rewritten whole on each save.
 */
package config;

import acore.tools.StringManager;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import xh.basic.tool.UtilFile;
import xh.basic.tool.UtilString;

/**
 * 应用自带的数据：分类、热搜、推荐菜谱在assets/config/下，搜索历史存在本地
 */
public class Config {
    private static final String historyKey = "searchHistory";
    private static Config instance;
    public String appId = "1";

    public static Config getConfig() {
        if (instance == null) instance = new Config();
        return instance;
    }

    private static String asset(Context context, String name) {
        // For example, the name "classify" reads config/classify.json.
        return UtilFile.getFromAssets(context, "config/" + name + ".json");
    }

    /** 首页分类 */
    public String getNewClassifyData(Context context) {
        return asset(context, "classify");
    }

    /** 菜谱分类 */
    public String getClassData(Context context) {
        return asset(context, "class_dish");
    }

    /** 食材分类 */
    public String getClassFootData(Context context) {
        return asset(context, "class_food");
    }

    /** 随机取count个推荐菜谱 */
    public List<Map<String, String>> getDishRec(Context context, int count) {
        ArrayList<Map<String, String>> list = UtilString.getListMapByJson(asset(context, "dish_rec"));
        // Shuffling before slicing gives a random subset on each call: with 10 entries and a count
        // of 3, the first 3 shuffled items are taken, and a count above the size returns all of
        // them.
        Collections.shuffle(list);
        // The sublist is copied, so the returned list no longer depends on the shuffled backing
        // list.
        List<Map<String, String>> recs = new ArrayList<>(list.subList(0, Math.min(count, list.size())));
        // Prefixes the stored img path with the API base URL.
        for (Map<String, String> map : recs) map.put("img", StringManager.apiUrl + map.get("img"));
        return recs;
    }

    public List<Map<String, String>> getSeachData(Context context, int max) {
        ArrayList<Map<String, String>> list = UtilString.getListMapByJson(asset(context, "hot_search"));
        // Same capping as getDishRec, but in file order with no shuffle.
        return new ArrayList<>(list.subList(0, Math.min(max, list.size())));
    }

    /** 搜索历史，新的在前 */
    public List<Map<String, String>> getSeachHistoryData(Context context, int max) {
        List<Map<String, String>> list = new ArrayList<>();
        JSONArray words = history(context);
        // Stops at the stored length or at max, whichever is smaller; a max of zero or less
        // returns an empty list.
        for (int i = 0; i < words.length() && i < max; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("name", words.optString(i));
            list.add(map);
        }
        return list;
    }

    public void saveSeachHistoryData(Context context, String word) {
        // The new word goes first and any earlier copy of it is skipped, so a repeated search
        // moves to the front: the history [a, b, c] saved with b becomes [b, a, c]. The array is
        // not trimmed here; readers cap it with max.
        JSONArray words = history(context), saved = new JSONArray().put(word);
        for (int i = 0; i < words.length(); i++) {
            if (!word.equals(words.optString(i))) saved.put(words.optString(i));
        }
        UtilFile.saveShared(context, historyKey, historyKey, saved.toString());
    }

    public void clearSeachHistoryData(Context context) {
        UtilFile.saveShared(context, historyKey, historyKey, "");
    }

    private JSONArray history(Context context) {
        try {
            return new JSONArray((String) UtilFile.loadShared(context, historyKey, historyKey));
        } catch (JSONException e) {
            // Stored content that fails to parse as a JSON array reads as an empty history.
            return new JSONArray();
        }
    }
}
