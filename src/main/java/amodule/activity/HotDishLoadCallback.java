/*
 * Handles the reply to one hot-dish page request.
 */
package amodule.activity;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.InternetCallback;

import xh.basic.tool.UtilString;

/**
 * Appends one page of hot dishes, merges the ads and updates the load-more state.
 */
class HotDishLoadCallback extends InternetCallback
{
	final HotDish hotDish;

	HotDishLoadCallback (HotDish hotDish, Context context)
	{
		super(context);
		this.hotDish = hotDish;
	}

	@Override
	public void loaded (int flag, String url, Object returnObj)
	{
		// Stays 0 when the request fails, so changeMoreBtn sees an empty page.
		int pageCount = 0;
		// Only a flag of 50 or more is treated as data. Lower flags skip parsing but still update
		// the progress bar and button below.
		if (flag >= 50)
		{
			ArrayList<Map<String, String>> listMap = UtilString.getListMapByJson(returnObj);
			pageCount = listMap.size();
			for (Map<String, String> map : listMap)
			{
				if (!TextUtils.isEmpty(map.get("browse")))
				{
					// An empty or missing count is left as it is. Otherwise the count is formatted
					// and labelled, e.g. "browse" becomes formatCount(value) + "浏览", and the image
					// key gets the same text.
					map.put("browse", hotDish.formatCount(map.get("browse")) + "浏览");
					map.put("browseImg", map.get("browse"));
				}
				if (!TextUtils.isEmpty(map.get("collection")))
				{
					map.put("collection", hotDish.formatCount(map.get("collection")) + "收藏");
					map.put("collectionImg", map.get("collection"));
				}
				hotDish.dishList.add(map);
			}
			// Ads are merged after the page's rows are appended, so getAdvertAndDishData sees the
			// whole list.
			hotDish.dishList = hotDish.adControl.getAdvertAndDishData(hotDish.dishList, false);
			hotDish.adapter.notifyDataSetChanged();
		}
		hotDish.loadManager.hideProgressBar();
		// changeMoreBtn gets the page size and the number of rows that came back, so it can tell a
		// short page. Its return value becomes the current page.
		hotDish.page = hotDish.loadManager.changeMoreBtn(flag, HotDish.PAGE_SIZE, pageCount, hotDish.page, hotDish.dishList.size() == 0);
	}
}
