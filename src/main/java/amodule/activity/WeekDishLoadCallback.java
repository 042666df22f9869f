/*
 * Handles each WeekDish page reply. Rows get their counts formatted and are appended to dishList,
 * ads are merged in, and the list refreshes. The load-more control is then updated and returns the
 * page number that WeekDish keeps.
 */
package amodule.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.InternetCallback;

import xh.basic.tool.UtilString;

class WeekDishLoadCallback extends InternetCallback
{
	final WeekDish weekDish;

	WeekDishLoadCallback (WeekDish weekDish, Context context)
	{
		super(context);
		this.weekDish = weekDish;
	}

	@Override
	public void loaded (int flag, String url, Object returnObj)
	{
		// Stays 0 when the request fails, so the load-more control sees an empty page.
		int pageCount = 0;
		if (flag >= 50)
		{/*--------------说明返回有数据---------*/
			Log.i("WeekDish", "接口数据返回了。");
			ArrayList<Map<String, String>> listMap = UtilString.getListMapByJson(returnObj);
			pageCount = listMap.size();
			for (int i = 0; i < pageCount; i++)
			{
				Map<String, String> map = listMap.get(i);
				if (map.containsKey("browse") && !TextUtils.isEmpty(map.get("browse")))
				{
					// For example, "25800" becomes "2.5万浏览", and browseImg gets the same text.
					map.put("browse", weekDish.formatCount(map.get("browse")) + "浏览");
					map.put("browseImg", map.get("browse"));
				}
				if (map.containsKey("collection") && !TextUtils.isEmpty(map.get("collection")))
				{
					map.put("collection", weekDish.formatCount(map.get("collection")) + "收藏");
					map.put("collectionImg", map.get("collection"));
				}

				weekDish.dishList.add(map);
			}
			weekDish.dishList = weekDish.adControl.getAdvertAndDishData(weekDish.dishList, false);
			weekDish.adapter.notifyDataSetChanged();
		}
		weekDish.loadManager.hideProgressBar();

		// Only the first reply with rows sets totalCount, and later pages keep that value.
		if (weekDish.totalCount == 0)
		{
			weekDish.totalCount = pageCount;
		}
		// The returned value replaces page, so the next loadNextPage increments from whatever
		// number the load manager returns.
		weekDish.page =
				weekDish.loadManager.changeMoreBtn(flag, weekDish.totalCount, pageCount, weekDish.page,
										 weekDish.dishList.size() == 0);
		Log.i("WeekDish", "页面数据：：" + weekDish.page);
	}
}
