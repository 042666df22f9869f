/*
 * Handles the CaiDanDish network reply. It copies the menu's header fields from the first returned
 * object into dishInfo, turns that object's nested "dishs" JSON into rows, merges in ads, and then
 * refreshes the list and header. The progress bar is hidden on every path, including a failed or
 * empty reply.
 */
package amodule.activity;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.InternetCallback;

import xh.basic.tool.UtilString;

class CaiDanDishLoadCallback extends InternetCallback
{
	final CaiDanDish dish;

	CaiDanDishLoadCallback (CaiDanDish dish, Context context)
	{
		super(context);
		this.dish = dish;
	}

	@Override
	public void loaded (int flag, String url, Object returnObj)
	{
		if (flag >= 50)
		{/*--------------说明返回有数据---------*/
			ArrayList<Map<String, String>> listMap = UtilString.getListMapByJson(returnObj);
			// An empty reply leaves dishes and dishInfo unchanged and only stops the progress
			// indicator.
			if (listMap.size() <= 0)
			{
				dish.loadManager.hideProgressBar();
				return;
			}
			dish.dishInfo.put("code", listMap.get(0).get("code"));
			dish.dishInfo.put("name", listMap.get(0).get("name"));
			dish.dishInfo.put("alias", listMap.get(0).get("alias"));
			dish.dishInfo.put("info", listMap.get(0).get("info"));
			// The dish list arrives as a JSON string inside the first object, so it is parsed a
			// second time.
			ArrayList<Map<String, String>> dishList = UtilString.getListMapByJson(listMap.get(0).get("dishs"));
			int pageCount = dishList.size();
			for (int i = 0; i < pageCount; i++)
			{
				Map<String, String> map = dishList.get(i);
				// Entries missing code, name or img are dropped. Every added row therefore has the
				// code a tap passes to DishDetail and an image to show.
				if (TextUtils.isEmpty(map.get("code")) || TextUtils.isEmpty(map.get("name")) || TextUtils.isEmpty(map.get("img")))
				{
					continue;
				}
				if (map.containsKey("browse") && !TextUtils.isEmpty(map.get("browse")))
				{
					// Each count is shortened by formatCount and given a suffix. The matching *Img
					// key then copies the final text, so the icon field is filled only when a
					// count exists.
					map.put("browse", dish.formatCount(map.get("browse")) + "浏览");
					map.put("browseImg", map.get("browse"));
				}
				if (map.containsKey("collection") && !TextUtils.isEmpty(map.get("collection")))
				{
					map.put("collection", dish.formatCount(map.get("collection")) + "收藏");
					map.put("collectionImg", map.get("collection"));
				}
				// Rows are appended to the existing dishes, so another load adds to the list
				// rather than replacing it.
				dish.dishes.add(map);
			}
			dish.dishes = dish.adControl.getAdvertAndDishData(dish.dishes, false);
			dish.adapter.notifyDataSetChanged();
			// fillHeader runs only after dishInfo has been filled above.
			dish.fillHeader();
		}
		dish.loadManager.hideProgressBar();
	}
}
