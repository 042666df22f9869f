/*
 * Handles the search box clear button. After logging a stat, it empties the text, hides the
 * keyboard and drops focus. It then swaps from the results or no-data panels back to the default
 * panel.
 */
package amodule.activity;

import acore.tools.ToolsDevice;

import android.view.View;

import third.umeng.XHClick;

class HomeSearchClearListener implements View.OnClickListener
{
	final HomeSearch search;

	HomeSearchClearListener (HomeSearch search)
	{
		this.search = search;
	}

	@Override
	public void onClick (View v)
	{
		XHClick.mapStat(search, HomeSearch.statPageName, "搜索框中的叉叉", "");

		search.searchEdit.setText("");
		ToolsDevice.keyboardControl(false, search, search.searchEdit);
		search.searchEdit.clearFocus();
		search.listManager.hind();
		search.noDataManager.hind();
		search.defaultManager.show();
	}
}
