/*
 * Opens HomeSearch with no keyword when the head's search box is tapped, after first passing the
 * tap to XHClick.mapStat with the head's indexKey.
 */
package amodule.view;

import amodule.activity.HomeSearch;

import android.content.Intent;
import android.view.View;

import third.umeng.XHClick;

class HomeHeadSearchClick implements View.OnClickListener
{
	final HomeHeadManager headManager;

	HomeHeadSearchClick(HomeHeadManager homeheadmanager)
	{
		this.headManager = homeheadmanager;
	}

	@Override
	public void onClick(View v)
	{
		XHClick.mapStat(headManager.activity, headManager.indexKey, "搜索框", "");
		Intent intent = new Intent(headManager.activity, HomeSearch.class);
		headManager.activity.startActivity(intent);
	}
}
