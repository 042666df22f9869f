/*
 * Holds one ad slot's configuration and builds it from a string map, parsing the position value as
 * a JSON array of strings.
 */
package amodule.model;

import acore.tools.CollectionsUtil;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AdBean {
    private String type;
    private String adId;
    private List<String> position;
    private String isShow;

    public String getAdId() {
        return adId;
    }

    public String getIsShow() {
        return isShow;
    }

    public List<String> getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setPosition(List<String> position) {
        this.position = position;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Nullable
    public static AdBean mapFormat(Map<String, String> map) {
        // A null or empty map gives null; otherwise an object is always returned.
        if (CollectionsUtil.isEmpty(map)) {
            return null;
        }
        AdBean config = null;
        try {
            config = new AdBean();
            config.type = map.get("type");
            config.adId = map.get("adid");
            config.isShow = map.get("isShow");
            // Example: a position value of ["1","4"] becomes a list holding "1" and "4". An empty
            // value or [] leaves position null.
            if (map.containsKey("position") && !TextUtils.isEmpty(map.get("position"))) {
                JSONArray jsonArray = new JSONArray(map.get("position"));
                if (jsonArray.length() != 0) {
                    config.position = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        config.position.add(jsonArray.optString(i));
                    }
                }
            }
        } catch (JSONException e) {
            // On malformed position JSON the exception is only printed. type, adId and isShow are
            // already set, and position stays null.
            e.printStackTrace();
        }

        return config;
    }

    /**
     * Network codes; they are the same strings ListAdControl uses for adstyle and for config
     * lookups.
     */
    public @interface IAdType {
        String TT = "tt";
        String GDT = "gdt";

    }

}
