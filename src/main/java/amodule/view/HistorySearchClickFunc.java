/*
 * Handles a tap on a recent-search row in a SetDataView list. It logs a click stat under the
 * recent-search label and hides the soft keyboard for the a_search_default view. It then passes
 * that row's "name" value from historyData to the manager's search listener.
 */
package amodule.view;

import acore.Logic.SetDataView;
import acore.tools.ToolsDevice;

import amodule.activity.HomeSearch;

import android.view.View;

import com.garretix.children.R;

import third.umeng.XHClick;

class HistorySearchClickFunc implements SetDataView.ClickFunc {
  final SearchDefaultHandler handler;

  HistorySearchClickFunc(SearchDefaultHandler handler) {
    this.handler = handler;
  }

  @Override
  public void click(int index, View view) {
    XHClick.mapStat(handler.manager.activity, HomeSearch.statPageName, "最近搜索" , "");
    ToolsDevice.keyboardControl(false, handler.manager.activity, handler.manager.activity.findViewById(R.id.a_search_default));
    // index refers to historyData, which must still match the rows shown when clicked.
    handler.manager.searchListener.onSearch(handler.manager.historyData.get(index).get("name"));
  }
}
