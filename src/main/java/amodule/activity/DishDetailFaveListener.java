/*
 * Applies favourite toggles from the dish detail header. Each toggle shows a toast and logs a
 * stat, then either writes favData to the favourites database or deletes it.
 */
package amodule.activity;

import acore.tools.Tools;

import amodule.view.DishDeailHead;

import third.umeng.XHClick;

class DishDetailFaveListener implements DishDeailHead.OnDishDetailListener
{
	final DishDetail detail;

	DishDetailFaveListener (DishDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void onFave ()
	{
		Tools.showToast(detail, "收藏成功");
		XHClick.mapStat(detail, detail.statPageName, "收藏", "收藏");
		detail.favData.setDsIsFav(true);
		int result = detail.favHistoryDb.insert(detail.favData);
		// Only a result above -1 is stored as the record id, which unFave later parses to delete
		// the row.
		if (result > -1)
		{
			detail.favData.setDsId(String.valueOf(result));
		}
	}

	@Override
	public void unFave ()
	{
		Tools.showToast(detail, "已取消");
		XHClick.mapStat(detail, detail.statPageName, "收藏", "取消收藏");
		// Integer.parseInt throws NumberFormatException when the stored id is null or not numeric.
		detail.favHistoryDb.deleteById(Integer.parseInt(detail.favData.getDsId()));
	}
}
