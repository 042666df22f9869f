/*
 * Handles a page of search results. For tags of 50 or more, it parses the JSON list, appends count
 * labels to the view and favorite fields, adds the list to the manager's dataList (clearing it
 * first on refresh) and refreshes the adapter. Every response, whatever its tag, updates the
 * activity's load-more state and ends the list's refresh.
 */
package amodule.view;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.InternetCallback;

import xh.basic.tool.UtilString;

class SearchListCallback extends InternetCallback {
  final SeachListManager manager;
  final boolean isRefresh;

  SearchListCallback(SeachListManager manager, Context context, boolean isRefresh) {
    super(context);
    this.manager = manager;
    this.isRefresh = isRefresh;
  }

  @Override
  public void loaded(int tag, String url, Object data) {
    int listSize = 0;

    // Tags below 50 skip data handling; listSize stays 0, so the load-more state sees an empty
    // page.
    if (tag >= 50) {
      if (isRefresh) manager.dataList.clear();

      ArrayList<Map<String, String>> list = UtilString.getListMapByJson(data);

      for (Map<String, String> map : list) {
        // A missing key yields the text "null" followed by the label, since string concatenation
        // turns null into "null".
        map.put("all_click", map.get("all_click") + "浏览");
        map.put("favorites", map.get("favorites") + "收藏");
      }

      listSize = list.size();

      manager.dataList.addAll(list);

      if (manager.dataList.size() == 0) {
        manager.listener.searchNoData();
      } else {
        manager.listView.setVisibility(View.VISIBLE);
        if (manager.isLoading) {
          manager.adControl.getAdvertAndDishData(manager.dataList, isRefresh);
        }
      }

      // totalCount is taken from this page only while it is still 0; for example, a first page of
      // 20 rows sets it to 20.
      if (manager.activity.totalCount == 0) manager.activity.totalCount = list.size();
      manager.adapter.notifyDataSetChanged();
    }

    manager.activity.moreState = manager.activity.moreHelper.changeMoreBtn(tag, manager.activity.totalCount, listSize, manager.activity.moreState, manager.dataList.size() == 0);

    manager.listView.onRefreshComplete();
  }
}
