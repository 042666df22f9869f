/*
 * Reads the ad configuration, a list of string maps of which only the first is consulted, and
 * answers per-placement questions: whether an ad shows, which ad id to use and at which positions.
 * The list is loaded lazily from the online parameter and, when that gives nothing, from the
 * bundled local config, then cached in the singleton for as long as it is non-empty. Each
 * placement entry holds a JSON array string that getAdList turns into AdBean objects, which the
 * lookups match by type.
 */
package third.ad.tools;

import acore.override.XHApplication;
import acore.tools.CollectionsUtil;

import amodule.model.AdBean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import third.umeng.OnLineParems;

import xh.basic.tool.UtilString;

public class AdConfigTools {

    private static volatile AdConfigTools instance;
    private ArrayList<Map<String,String>> adConfigList;
    /**
     * Only the value "cancel" routes isShowAd through the config; nothing in this class reassigns
     * the field, so the else branch is never taken here.
     */
    private String switchState = "cancel";//开关默认状态：取消
    public static final String GDT_TYPE = "gdt";
    public static final String TT_TYPE = "tt";

    private AdConfigTools() {
    }


    public static AdConfigTools getInstance() {
        if (instance == null) {
            synchronized (AdConfigTools.class) {
                if (instance == null) {
                    instance = new AdConfigTools();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when the matched AdBean's isShow is "2"; a missing config, placement or
     * type yields null and so false.
     */
    public boolean isShowAd(Context ctx, String adKey, @AdType String adType) {
        boolean isShow;
        if (switchState.equals("cancel")) {
            isShow = "2".equals(getAdConfigSwitch(ctx, adKey, adType));
        } else {
            isShow = true;
        }
        return isShow;
    }

    /**
     * Fills the cache if empty, then requires the first map's global isShow to be "2"; only then
     * parses the placement's JSON array and returns the isShow of the first bean whose type
     * matches. Example: with the global switch "2" and one bean of type "tt" with isShow "1", type
     * "tt" gives "1" and type "gdt" gives null.
     */
    public String getAdConfigSwitch(Context context, String id, @AdType String type) {
        String switchValue = null;
        if (CollectionsUtil.isEmpty(adConfigList)) {
            Log.i("adConfig", "新的数据");
            adConfigList = UtilString.getListMapByJson(OnLineParems.getAdId(context));
            if (adConfigList.isEmpty()) {
                adConfigList = LocalAdHelper.getInstance().getAdMaps();
            }
        }

        // Covers the case where the local fallback also gives null or an empty list.
        if (CollectionsUtil.isEmpty(adConfigList)) return null;
        if ("2".equals(adConfigList.get(0).get("isShow"))) {
            List<AdBean> adBeans = getAdList(UtilString.getListMapByJson(adConfigList.get(0).get(id)));
            for (AdBean adBean : adBeans) {
                if (adBean != null && TextUtils.equals(type, adBean.getType())) {
                    switchValue = adBean.getIsShow();
                    break;
                }
            }
        }
        return switchValue;
    }

    @NonNull
    public static List<AdBean> getAdList(List<Map<String, String>> list) {
        List<AdBean> adBeans = new ArrayList<>();
        if (list != null) {
            for (Map<String, String> objectMap : list) {
                adBeans.add(AdBean.mapFormat(objectMap));
            }
        }
        return adBeans;
    }

    /**
     * Same lookup as getAdConfigSwitch but returns the matched bean's ad id; null when the config
     * is empty, the global switch is not "2", or no bean has the given type.
     */
    public String getAdIdData(Context context, String id, @AdType String type) {
        String adIdData = null;
        if (adConfigList == null || adConfigList.isEmpty()) {
            Log.i("adConfig", "新的数据");
            adConfigList = UtilString.getListMapByJson(OnLineParems.getAdId(context));
            if (adConfigList == null || adConfigList.isEmpty()) {
                adConfigList = LocalAdHelper.getInstance().getAdMaps();
            }
        }
        if (adConfigList != null && adConfigList.size() > 0) {
            if (CollectionsUtil.isEmpty(adConfigList)) return null;
            if ("2".equals(adConfigList.get(0).get("isShow"))) {
                List<AdBean> adBeans = getAdList(UtilString.getListMapByJson(adConfigList.get(0).get(id)));
                for (AdBean adBean : adBeans) {
                    if (adBean != null && TextUtils.equals(type, adBean.getType())) {
                        adIdData = adBean.getAdId();
                        break;
                    }
                }
            }
        }
        return adIdData;

    }

    /**
     * Returns the raw string stored under id in the first config map, loading through
     * initConfigData when needed; defaultValue is used only when the list stays empty or the key
     * is absent, so a key mapped to null still returns null.
     */
    @Nullable
    public String getAdConfigValue(String id, @Nullable String defaultValue) {
        if (CollectionsUtil.isEmpty(adConfigList)) {
            initConfigData();
        }
        if (CollectionsUtil.isEmpty(adConfigList)) return defaultValue;
        if (!adConfigList.get(0).containsKey(id)) return defaultValue;
        return adConfigList.get(0).get(id);
    }


    /**
     * Loads only the online config, with no local fallback, and copies gdtAdKey into
     * GdtAdTools.gdtAppId when present; without the key the static keeps its previous value.
     */
    public void getGDTADAppId(Context context) {
        if (adConfigList == null || adConfigList.size() <= 0) {
            adConfigList = UtilString.getListMapByJson(OnLineParems.getAdId(context));
        }
        if (adConfigList != null && adConfigList.size() > 0) {
            if (adConfigList.get(0).containsKey("gdtAdKey")) {
                GdtAdTools.gdtAppId = adConfigList.get(0).get("gdtAdKey");
            }
        }
    }

    /**
     * Same as getGDTADAppId for the TTAdKey entry and TTAdTools.ttAppId; the TTAdTools constructor
     * calls this.
     */
    public void getTTADAppId(Context context) {
        if (adConfigList == null || adConfigList.size() <= 0) {
            adConfigList = UtilString.getListMapByJson(OnLineParems.getAdId(context));
        }
        if (adConfigList != null && adConfigList.size() > 0) {
            if (adConfigList.get(0).containsKey("TTAdKey")) {
                TTAdTools.ttAppId = adConfigList.get(0).get("TTAdKey");
            }
        }
    }

    /**
     * Same lazy load as the lookup methods, but takes the context from XHApplication.in(), so
     * callers without a Context can trigger it.
     */
    public void initConfigData() {
        if (CollectionsUtil.isEmpty(adConfigList)) {
            Log.i("adConfig", "新的数据");
            adConfigList = UtilString.getListMapByJson(OnLineParems.getAdId(XHApplication.in()));
            if (adConfigList.isEmpty()) {
                adConfigList = LocalAdHelper.getInstance().getAdMaps();
            }
        }
    }

    /**
     * Returns every AdBean of a placement regardless of type or the global isShow switch; an empty
     * list when nothing is configured.
     */
    public List<AdBean> getAdListByTag(String adTypeTag) {
        if(CollectionsUtil.isEmpty(adConfigList)) {
            initConfigData();
        }
        if (CollectionsUtil.isEmpty(adConfigList)) return getAdList(null);
        return getAdList(UtilString.getListMapByJson(adConfigList.get(0).get(adTypeTag)));
    }

    /**
     * Returns the positions of the first bean matching type as a String array, or an empty array
     * when the config is empty, the switch is not "2", or no bean matches.
     */
    public String[] getAdOpenArr(Context context, String id, @AdType String type) {
        String[] openArr = new String[]{};
        if (CollectionsUtil.isEmpty(adConfigList)) {
            Log.i("adConfig", "新的数据");
            adConfigList = UtilString.getListMapByJson(OnLineParems.getAdId(context));
            if (CollectionsUtil.isEmpty(adConfigList)) {
                adConfigList = LocalAdHelper.getInstance().getAdMaps();
            }
        }

        if (CollectionsUtil.isEmpty(adConfigList)) return openArr;
        if ("2".equals(adConfigList.get(0).get("isShow"))) {
            List<AdBean> adBeans = getAdList(UtilString.getListMapByJson(adConfigList.get(0).get(id)));
            for (AdBean adBean : adBeans) {
                if (adBean != null && TextUtils.equals(type, adBean.getType())
                        && adBean.getPosition() != null) {
                    // The empty array only fixes the element type for toArray, which returns a new
                    // array sized to the positions list.
                    openArr = adBean.getPosition().toArray(openArr);
                    break;
                }
            }
        }
        return openArr;
    }


    /**
     * Annotation marking ad type parameters; it declares no members or restrictions, and the
     * constants GDT_TYPE and TT_TYPE above name the two types.
     */
    @interface AdType {
    }
}
