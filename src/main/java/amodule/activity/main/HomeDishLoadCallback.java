/*
 * Handles the home dish response. For a flag of 50 or more it shows the header's dish section,
 * appends every parsed entry to homePage.dataList, lets HomeAdControl merge adverts into that list
 * and redraws the adapter; homePage.loading is reset either way.
 */
package amodule.activity.main;

import amodule.view.HomeAdControl;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.InternetCallback;

import xh.basic.tool.UtilString;

class HomeDishLoadCallback extends InternetCallback {

    final MainHomePageNew homePage;

    HomeDishLoadCallback(MainHomePageNew homePage, Context context) {
        super(context);
        this.homePage = homePage;
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        // A flag below 50 skips the list update, but the loading flag is still cleared at
        // the end.
        if (flag >= 50) {
            // The null check lets the list still fill when no header manager exists.
            if (homePage.headerManager != null)
                homePage.headerManager.showCaidanLinear();

            ArrayList<Map<String, String>> tempDatas = UtilString.getListMapByJson(object);
            int length = tempDatas.size();
            Log.i("homeDish", "数据：：" + length);
            for (int i = 0; i < length; i++) {
                final Map<String, String> tempData = tempDatas.get(i);
                // Rewrites the count for display, e.g. num "12" becomes "#12道菜谱#"; a missing num
                // yields "#null道菜谱#".
                tempData.put("num", "#" + tempData.get("num") + "道菜谱#");
                homePage.dataList.add(tempDatas.get(i));
            }

            homePage.dataList = HomeAdControl.getInstance().getAdvertAndDishData(homePage.dataList);
            homePage.adapter.notifyDataSetChanged();
        }
        homePage.loading = false;
    }
}
