/*
 * Turns a link string into a screen launch. Web addresses open the in-app web page, and known
 * "name.app?k=v" links open the mapped activity with each query parameter as a string extra. Any
 * other string goes to the system as a view intent. The class also wraps a smooth list scroll and
 * copies the daily random promotion config from the online parameters into shared storage.
 */
package acore.Logic;

import acore.tools.FileManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import third.umeng.OnLineParems;

import xh.basic.tool.UtilFile;

public class AppCommon {
    /** 站内链接"xxx.app?k=v"对应的页面，参数作为字符串extra */
    private static final Map<String, String> pages = new HashMap<>();

    static {
        pages.put("dishInfo.app", "amodule.activity.DishDetail");
        pages.put("caidanInfo.app", "amodule.activity.CaiDanDish");
        pages.put("search.app", "amodule.activity.HomeSearch");
        pages.put("weekDish.app", "amodule.activity.WeekDish");
        pages.put("hotDish.app", "amodule.activity.HotDish");
        pages.put("timeDish.app", "amodule.activity.TimeDish");
        pages.put("allClassify.app", "amodule.activity.AllClassisfy");
    }

    public static void openUrl(Activity act, String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            intent.setClassName(act, "amodule.activity.WebActivity");
            intent.putExtra("title", "");
            intent.putExtra("url", url);
        } else if (pages.containsKey(url.split("\\?")[0])) {
            // For "dishInfo.app?code=12&name=x" the key is "dishInfo.app", so DishDetail opens
            // with string extras code="12" and name="x".
            intent.setClassName(act, pages.get(url.split("\\?")[0]));
            Uri uri = Uri.parse(url);
            for (String key : uri.getQueryParameterNames()) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // A launch with no target, such as no app for the view intent, is caught and logged
        // instead of crashing.
        try {
            act.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void scorllToIndex(ListView list, int index) {
        // Offset 0 puts the item's top at the list's top edge.
        list.smoothScrollToPositionFromTop(index, 0);
    }

    /** 保存每天随机推广配置 */
    public static void saveRandPromotionData(Context context) {
        UtilFile.saveShared(context, FileManager.randPromotionConfigKey, FileManager.randPromotionConfigKey,
                OnLineParems.getRandPromotionConfig(context));
    }
}
