package amodule.view;

import acore.Logic.SetDataView;
import acore.tools.ToolsDevice;

import amodule.activity.HomeSearch;

import android.view.View;

import com.garretix.children.R;

import third.umeng.XHClick;

class HistorySearchClickFunc implements SetDataView.ClickFunc {
  final SearchDefaultHandler holder;

  HistorySearchClickFunc(SearchDefaultHandler holder) {
    this.holder = holder;
  }

  @Override
  public void click(int index, View view) {
    XHClick.mapStat(holder.manager.activity, HomeSearch.statPageName, "最近搜索" , "");
    ToolsDevice.keyboardControl(false, holder.manager.activity, holder.manager.activity.findViewById(R.id.a_search_default));
    // index refers to historyData, which must still match the rows shown when clicked.
    holder.manager.searchListener.onSearch(holder.manager.historyData.get(index).get("name"));
  }
}
