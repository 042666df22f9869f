/*
 * Reads guide config from online parameters and asks GuideManager to show the guide dialog only
 * when the first entry is complete, switched on, and names a package for which
 * ToolsDevice.isAppInPhone returns 0. It passes the entry, a stored count, and show_num.
 */
package acore.tools;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import third.umeng.OnLineParems;

import xh.basic.tool.UtilFile;
import xh.basic.tool.UtilString;

final class GuideLoadTask implements Runnable {
    final Context context;

    GuideLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String guideData = OnLineParems.getGuideData(context);
        // The flag is cleared before the checks, so an early exit here does not leave the value
        // from an earlier run in place.
        GuideManager.shown = false;
        List<Map<String, String>> listMaps = UtilString.getListMapByJson(guideData);
        if (listMaps.size() > 0) {
            // Only the first entry is considered, and any others are ignored.
            Map<String, String> map = listMaps.get(0);
            // Every condition must hold: isOpen must equal '2', and pop_text, both button texts,
            // type, show_num, package_name, url and pop_title must all be non-empty.
            if (map.containsKey("isOpen"))
                if (!TextUtils.isEmpty(map.get("isOpen")) && "2".equals(map.get("isOpen")))
                    if (!TextUtils.isEmpty(map.get("pop_text")))
                        if (!TextUtils.isEmpty(map.get("confirm_button_text")))
                            if (!TextUtils.isEmpty(map.get("cancel_button_text")))
                                if (!TextUtils.isEmpty(map.get("type")))
                                    if (!TextUtils.isEmpty(map.get("show_num")))
                                        if (!TextUtils.isEmpty(map.get("package_name")))
                                            if (!TextUtils.isEmpty(map.get("url")))
                                                if (!TextUtils.isEmpty(map.get("pop_title")))
                                                    if (ToolsDevice.isAppInPhone(context, map.get("package_name")) == 0){
                                                        String appUrl = (String) UtilFile.loadShared(context, FileManager.appUrlKey, FileManager.confirnCountKey);
                                                        String confirnCount = (String) UtilFile.loadShared(context, FileManager.appInfoKey, FileManager.confirnCountKey);
                                                        // A stored url that differs from the current one
                                                        // marks a new target, so the count restarts at zero.
                                                        if(!TextUtils.isEmpty(appUrl) && !appUrl.equals(map.get("url"))){
                                                            confirnCount = "";
                                                        }
                                                        // For example, a stored count of '2' for the same
                                                        // url and a show_num of '3' give
                                                        // showGuideDialog(map, 2, 3).
                                                        GuideManager.showGuideDialog(map, "".equals(confirnCount)?0:Integer.parseInt(confirnCount), Integer.parseInt(map.get("show_num")));
                                                    }
        }
    }
}
