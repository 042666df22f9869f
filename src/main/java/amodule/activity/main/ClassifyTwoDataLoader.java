/*
 * Rebuilds classify.subClassifyList from the JSON string passed in. Each group adds a title row (a
 * top title for the first) followed by its children tagged TYPE_ITEM, and message 2 then asks the
 * handler to redraw the sub grid and show bottomLayer.
 */
package amodule.activity.main;

import amodule.adapter.AdapterClassifyTwo;

import java.util.List;
import java.util.Map;

import xh.basic.tool.UtilString;

class ClassifyTwoDataLoader implements Runnable {

    final MainPerfectClassify classify;
    final String json;

    ClassifyTwoDataLoader(MainPerfectClassify classify, String json) {
        this.classify = classify;
        this.json = json;
    }

    @Override
    public void run() {
        // Clearing first makes every call replace the previous sub list instead of appending to
        // it.
        classify.subClassifyList.clear();
        List<Map<String, String>> jsonData = UtilString.getListMapByJson(json);
        for (int i = 0; i < jsonData.size(); i++) {
            Map<String, String> item = jsonData.get(i);
            List<Map<String, String>> subItem = UtilString.getListMapByJson(item.get("list"));
            item.put("type", String.valueOf(i == 0 ? AdapterClassifyTwo.TYPE_TOP_TITLE : AdapterClassifyTwo.TYPE_TITLE));
            item.remove("list");
            classify.subClassifyList.add(item);
            //一级标题
            for (Map<String, String> twoItem : subItem) {
                twoItem.put("type", String.valueOf(AdapterClassifyTwo.TYPE_ITEM));
                classify.subClassifyList.add(twoItem);
            }

        }
        classify.uiHandler.sendEmptyMessage(2);
    }
}
