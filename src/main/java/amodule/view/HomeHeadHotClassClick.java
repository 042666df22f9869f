/*
 * Handles taps on the hot-category entries of the home head. Each tap passes the entry's name to
 * XHClick.mapStat, then either switches to the full classify tab or runs a search for that name.
 */
package amodule.view;

import acore.Logic.SetDataView;

import amodule.activity.AllClassisfy;
import amodule.activity.HomeSearch;
import amodule.activity.main.Main;

import android.content.Intent;
import android.view.View;

import third.umeng.XHClick;

class HomeHeadHotClassClick implements SetDataView.ClickFunc
{
	final HomeHeadManager headManager;

	HomeHeadHotClassClick(HomeHeadManager homeheadmanager)
	{
		this.headManager = homeheadmanager;
	}

	@Override
	public void click(int position, View view)
	{
		String str = headManager.tabItems.get(position).get("name");
		XHClick.mapStat(headManager.activity, headManager.indexKey, "热门分类",str);
		// the last item opens the full classify tab
		if (position == headManager.tabItems.size() - 1)
		{
			// Switches the tab on the existing Main instance instead of starting a new activity.
			Main.instance.setCurrentTabByClass(AllClassisfy.class);
		} else
		{
			// Any other entry starts HomeSearch with its name under the extra key "s".
			Intent intent = new Intent(headManager.activity, HomeSearch.class);
			intent.putExtra("s", str);
			headManager.activity.startActivity(intent);
		}
	}
}
