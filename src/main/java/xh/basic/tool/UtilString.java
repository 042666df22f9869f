/*
 * Turns JSON text or parsed org.json values into lists of ordered string maps, and splits
 * delimited "k=v" strings into an ordered map.
 */
package xh.basic.tool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class UtilString {

    /**
     * JSON对象得一个Map，数组每个对象一个Map；值都是字符串，嵌套的对象/数组为其JSON文本。解析不了返回空列表
     */
    public static ArrayList<Map<String, String>> getListMapByJson(Object json) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        try {
            // A string is trimmed and parsed as one value; a JSONObject or JSONArray passed in is
            // used as is, and any other value, such as a number, yields an empty list.
            Object value = json instanceof String ? new JSONTokener(((String) json).trim()).nextValue() : json;
            if (value instanceof JSONObject) {
                list.add(getMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.opt(i);
                    // Array elements that are not objects, such as numbers or nested arrays, are
                    // skipped.
                    if (item instanceof JSONObject) list.add(getMap((JSONObject) item));
                }
            }
        } catch (JSONException e) {
            UtilLog.print(null, "w", "json解析错误:" + json);
        }
        return list;
    }

    private static Map<String, String> getMap(JSONObject object) {
        Map<String, String> map = new LinkedHashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            // JSON null becomes "", numbers and booleans their text, and nested objects or arrays
            // their JSON text.
            map.put(key, value == null || value == JSONObject.NULL ? "" : value.toString());
        }
        return map;
    }

    /** "k=v&k2=v2"按itemSep再按第一个kvSep拆开，保持顺序 */
    public static LinkedHashMap<String, String> getMapByString(String str, String itemSep, String kvSep) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (str == null) return map;
        // Pattern.quote makes separators such as "|" or "." match literally.
        for (String item : str.split(java.util.regex.Pattern.quote(itemSep))) {
            // With "a=1&&b" the empty middle item is skipped, giving a=1 and b="".
            if (item.length() == 0) continue;
            int index = item.indexOf(kvSep);
            if (index < 0) map.put(item, "");
            else map.put(item.substring(0, index), item.substring(index + kvSep.length()));
        }
        return map;
    }
}
