/*
 * Flattens the category JSON from Config into classify.classifyList, one title row per group
 * followed by that group's child rows. It then posts message 1 on classify.uiHandler so the
 * top-level grid is redrawn.
 */
package amodule.activity.main;

import acore.tools.StringManager;

import amodule.adapter.AdapterClassify;

import android.util.Log;

import config.Config;

import java.util.List;
import java.util.Map;

import xh.basic.tool.UtilString;

class ClassifyDataLoader implements Runnable{

    final MainPerfectClassify classify;

    ClassifyDataLoader(MainPerfectClassify classify) {
        this.classify = classify;
    }

    @Override
    public void run() {
        List<Map<String, String>> jsonData = UtilString.getListMapByJson(Config.getConfig().getNewClassifyData(classify));
        for (int i = 0; i < jsonData.size(); i++) {
            Map<String, String> item = jsonData.get(i);
            List<Map<String, String>> subItem = UtilString.getListMapByJson(item.get("list"));
            // The first group gets TYPE_TOP_TITLE (100), which AdapterClassify inflates with extra
            // top padding; later groups get TYPE_TITLE (1).
            item.put("type", String.valueOf(i == 0 ? AdapterClassify.TYPE_TOP_TITLE : AdapterClassify.TYPE_TITLE));
            item.remove("list");
            classify.classifyList.add(item);
            //一级标题
            for (Map<String, String> twoItem : subItem) {
                twoItem.put("type", String.valueOf(AdapterClassify.TYPE_ITEM));
                twoItem.put("name", "#" + twoItem.get("name"));
                Log.d("classify", twoItem.get("name") + " = " + StringManager.stringToMD5(twoItem.get("name")));
                twoItem.put("img", "file:///android_asset/" + StringManager.stringToMD5(twoItem.get("name")) + ".jpg");
                classify.classifyList.add(twoItem);
            }

        }
        classify.uiHandler.sendEmptyMessage(1);
    }
}
