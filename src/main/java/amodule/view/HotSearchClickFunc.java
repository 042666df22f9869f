package amodule.view;

import acore.Logic.SetDataView;
import acore.tools.ToolsDevice;

import amodule.activity.HomeSearch;

import android.view.View;

import com.garretix.children.R;

import third.umeng.XHClick;

class HotSearchClickFunc implements SetDataView.ClickFunc {
  final SearchDefaultHandler holder;

  HotSearchClickFunc(SearchDefaultHandler holder) {
    this.holder = holder;
  }

  @Override
  public void click(int index, View view) {
    // Record the statistic before hiding the keyboard and starting the search.
    XHClick.mapStat(holder.manager.activity, HomeSearch.statPageName, "热门搜索" , "");
    ToolsDevice.keyboardControl(false, holder.manager.activity, holder.manager.activity.findViewById(R.id.a_search_default));
    // index must be valid in searchData; the item's "name" is the query text.
    holder.manager.searchListener.onSearch(holder.manager.searchData.get(index).get("name"));
  }
}
