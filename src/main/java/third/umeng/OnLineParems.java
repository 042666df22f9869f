/*
 * Reads single entries from the online configuration JSON that OnlineConfig supplies for a
 * Context, and turns each entry into a string, map, boolean or int for callers. Each static getter
 * fetches the config again, looks up one key with getString, and falls back to a fixed default
 * when the config is null or the lookup throws JSONException, which is caught and printed. Some
 * entries are returned as raw text. Others are themselves JSON text: StringManager.getFirstMap or
 * UtilString.getListMapByJson parses them, and one field is read from the first map.
 */
package third.umeng;

import acore.Logic.OnlineConfig;
import acore.tools.StringManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xh.basic.tool.UtilString;

public class OnLineParems {

    private JSONObject configJson;
    //getAdId方法调用的是这个name
    private static final String KEY_PUSH_AD_ID = "pushADId";
    private static final String KEY_SHOW_COMMENT_JSON = "showCommentJson";
    private static final String KEY_DOMAIN_TO_IP = "domain2ip";
    private static final String KEY_UMENG_NEW_CLICK_ID = "umengnewclickID";
    private static final String KEY_IS_SHOW = "isShow";
    private static final String KEY_MTA_ID = "mtaId";
    /**
     * 引导配置
     */
    private static final String KEY_GUIDE_DATA = "guideData";
    //more页面广告配置
    private static final String KEY_MORE_TAB_AD = "moretabAD";
    //apppushtimerange设置本地推送
    private static final String KEY_APP_PUSH_TIME_RANGE = "apppushtimerange";
    //每天随机推广配置
    private static  final  String KEY_RAND_PROMOTION_URL = "randpromotionurl";
    //登录token有效期配置
    private static final String KEY_TOKEN_TIME= "tokenTime ";

    /**
     * Returns the token lifetime, defaulting to 120 (2*60) when there is no config, the entry is
     * empty, or parsing fails. The entry is JSON text whose first map is read under the same key,
     * so an entry whose first map holds that key as "30" yields 30.
     */
    public static int getTokenTime(Context context){
        int value = 2*60;
        JSONObject json = OnlineConfig.getInstance().getConfigParamsJson(context);
        if(json == null){
            return  value;
        }

        try {
            String s = json.getString(KEY_TOKEN_TIME);
            if(!TextUtils.isEmpty(s)){
                Map<String,String> maps = StringManager.getFirstMap(s);

                // If the map lacks the key, parseInt receives null and throws
                // NumberFormatException, which is caught, so the default 120 is kept.
                value = Integer.parseInt( maps.get(KEY_TOKEN_TIME));
                Log.i("tzy",  "value::"+value);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }


        return value;
    }
    /**
     * 获取配置“每日随机推广配置”参数
     * @param context
     * @return
     */
    public static  String getRandPromotionConfig(Context context){
        // An empty string comes back for a missing config, a missing key or an empty value, so
        // this getter does not return null.
        String value = "";
        JSONObject json = OnlineConfig.getInstance().getConfigParamsJson(context);
        Log.i("zyj", "json::"+json);
        if(json == null){
            return  value;
        }
        try {
            String s = json.getString(KEY_RAND_PROMOTION_URL);
            if(!TextUtils.isEmpty(s)){
                value = s;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取配置“本地推送”参数
     * @param context
     * @return
     */
    public static Map<String,String> getPushTimeData(Context context){
        // Null is returned when the config, the apppushtimerange key or its value is absent;
        // otherwise the result is the first map parsed from that entry's JSON text.
        Map<String,String> value = null;

        JSONObject json = OnlineConfig.getInstance().getConfigParamsJson(context);
        if(json == null){
            return  value;
        }
        try {
            String s = json.getString(KEY_APP_PUSH_TIME_RANGE);
            if(!TextUtils.isEmpty(s)){
                value = StringManager.getFirstMap(s);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static boolean isSettingLocalPush(Context context){
        // Defaults to true, so local push stays on whenever the config or the apppushtimerange key
        // is unavailable, because the caught JSONException leaves the value unchanged.
        boolean value = true;
        JSONObject json = OnlineConfig.getInstance().getConfigParamsJson(context);
        if(json == null){
            return  value;
        }
        try {
            String s = json.getString(KEY_APP_PUSH_TIME_RANGE);
            if(!TextUtils.isEmpty(s)){
                Map<String,String> maps = StringManager.getFirstMap(s);
                // Once the entry exists, only an "open" value of exactly "2" gives true; any other
                // value, or a missing field, gives false.
                value = "2".equals(maps.get("open"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获取配置“是否显示查看收藏提醒”参数
     * @param context
     * @return
     */
    public static boolean isShowFavorHint(Context context){
        // Defaults to false; a missing config, key or empty entry keeps the hint hidden.
        boolean value=false;
        JSONObject json=OnlineConfig.getInstance().getConfigParamsJson(context);
        if (json==null){
            return value;
        }
        String s = null;
        try {
            s = json.getString(KEY_IS_SHOW);
            if (!TextUtils.isEmpty(s)){
                // The isShow entry is parsed as a JSON list, and only the first element's "favoer"
                // field is checked against "2".
                ArrayList<Map<String,String>> maps=UtilString.getListMapByJson(s);
                if (maps.size()>0){
                    if("2".equals(maps.get(0).get("favoer"))){
                        value=true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取配置“搜索评论界面标签数据缓存”参数
     * @param context
     * @return
     */
    public static String getGoodPing(Context context){
        // Returns the raw showCommentJson text, or null when the config or key is missing.
        String s = null;
        JSONObject json=OnlineConfig.getInstance().getConfigParamsJson(context);
        if (json!=null){
            try {
                s = json.getString(KEY_SHOW_COMMENT_JSON);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * 获取配置“推送广告ID”参数
     * @param context
     */
    public static String getAdId(Context context){
        // Null rather than an empty string signals a missing config or pushADId key.
        String s = null;
        JSONObject json=OnlineConfig.getInstance().getConfigParamsJson(context);
        if (json!=null){
            try {
                s = json.getString(KEY_PUSH_AD_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * 获取配置“domain2ip”参数
     * @param context
     */
    public static String getIP(Context context){
        // The domain2ip value is returned unparsed; it is null when the config or key is missing.
        String s = null;
        JSONObject json=OnlineConfig.getInstance().getConfigParamsJson(context);
        if (json!=null){
            try {
                s = json.getString(KEY_DOMAIN_TO_IP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * 获取配置“统计服务ID”参数
     * @param context
     */
    public static String getMtaId(Context context){
        // Starts empty, so a missing config, a missing key, an empty entry, or a list without
        // appKey all yield "".
        String s = "";
        JSONObject json=OnlineConfig.getInstance().getConfigParamsJson(context);
        Log.i("zyj", "json::"+json);
        if (json!=null){
            try {
                String config = json.getString(KEY_MTA_ID);
                if(TextUtils.isEmpty(config)){
                    return  "";
                }                else{
                    // The mtaId entry is a JSON list; appKey is taken from its first element only.
                    ArrayList<Map<String,String>> maps = UtilString.getListMapByJson(config);
                    if(maps!=null && maps.size()>0){
                            Map<String,String> map = maps.get(0);
                        if(map.containsKey("appKey") ){
                            s = map.get("appKey");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return s;
    }
    /**
     * 获取配置“umeng后台设置参数”参数
     * @param context
     */
    public static String getUmengBack(Context context){
        // Returns the umengnewclickID text as-is, or null when the config or key is missing.
        String s = null;
        JSONObject json=OnlineConfig.getInstance().getConfigParamsJson(context);
        if (json!=null){
            try {
                s = json.getString(KEY_UMENG_NEW_CLICK_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * 获取配置“引导数据”参数
     * @param context
     */
    public static String getGuideData(Context context){
        // Starts empty: when getString throws, the assignment never happens, so "" is returned
        // rather than null.
        String s = "";
        JSONObject json=OnlineConfig.getInstance().getConfigParamsJson(context);
        Log.i("zyj", "json::"+json);
        if (json!=null){
            try {
                s = json.getString(KEY_GUIDE_DATA);
                if(TextUtils.isEmpty(s)){
                    return  "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * 获取配置“more页面广告配置”参数
     * @param context
     */
    public static String getMoreADData(Context context){
        // Has the same fallbacks as getGuideData, giving an empty string when the config, the
        // moretabAD key or its value is missing.
        String s = "";
        JSONObject json=OnlineConfig.getInstance().getConfigParamsJson(context);
        Log.i("zyj", "json::"+json);
        if (json!=null){
            try {
                s = json.getString(KEY_MORE_TAB_AD);
                if(TextUtils.isEmpty(s)){
                    return  "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

}
