/*
 * Click listener for one head item. It passes the head's indexKey to XHClick.mapStat, then opens
 * that item's "appurl" through AppCommon.openUrl.
 */
package amodule.view;

import acore.Logic.AppCommon;

import android.view.View;

import third.umeng.XHClick;

class HomeHeadDishClick implements View.OnClickListener
{
	final HomeHeadManager headManager;
	/**
	 * Index into headManager.headItems, fixed when the listener is created.
	 */
	final int position;

	HomeHeadDishClick(HomeHeadManager homeheadmanager, int index)
	{
		this.headManager = homeheadmanager;
		this.position = index;
	}

	@Override
	public void onClick(View v)
	{
		XHClick.mapStat(headManager.activity, headManager.indexKey, "三餐推荐", "");
		AppCommon.openUrl(headManager.activity, headManager.headItems.get(position).get("appurl"));
	}
}
