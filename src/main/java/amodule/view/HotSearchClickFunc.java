/*
 * Handles a tap on a hot-search row. After logging a stat under the hot-search label and hiding
 * the soft keyboard, it takes the query from the row's "name" in searchData and hands it to the
 * manager's search listener.
 */
package amodule.view;

import acore.Logic.SetDataView;
import acore.tools.ToolsDevice;

import amodule.activity.HomeSearch;

import android.view.View;

import com.garretix.children.R;

import third.umeng.XHClick;

class HotSearchClickFunc implements SetDataView.ClickFunc {
  final SearchDefaultHandler handler;

  HotSearchClickFunc(SearchDefaultHandler handler) {
    this.handler = handler;
  }

  @Override
  public void click(int index, View view) {
    XHClick.mapStat(handler.manager.activity, HomeSearch.statPageName, "热门搜索" , "");
    ToolsDevice.keyboardControl(false, handler.manager.activity, handler.manager.activity.findViewById(R.id.a_search_default));
    // index must be valid in searchData; the item's "name" is the query text.
    handler.manager.searchListener.onSearch(handler.manager.searchData.get(index).get("name"));
  }
}
