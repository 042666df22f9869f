/*
 * Job for DishDetail that waits one second and then fetches 10 recommended dishes. It shapes their
 * fields for the list, merges ads when they arrived first, and signals DishDetailHandler to show
 * the rows.
 */
package amodule.activity;

import android.text.TextUtils;

import config.Config;

import java.util.Map;

class DishDetailRecommendTask implements Runnable
{
	final DishDetail detail;

	DishDetailRecommendTask (DishDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void run ()
	{
		try
		{
			// An interrupt only cuts the pause short, and the fetch still runs.
			Thread.sleep(1000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		detail.stepList.addAll(Config.getConfig().getDishRec(detail, 10));
		for (Map<String, String> map : detail.stepList)
		{
			String faves = map.get("favorites");
			String allClick = map.get("all_click");
			// The icon keys are filled only when the raw count is present, and they are set before
			// the counts are reformatted below.
			map.put("favorImg", TextUtils.isEmpty(faves) ? "" : "ico2131165358");
			map.put("clickImg", TextUtils.isEmpty(allClick) ? "" : "ico2131165357");
			map.put("favorites", detail.formatCount(faves));
			map.put("all_click", detail.formatCount(allClick));
			// The "recommen" tag is what DishDetailAdCallback searches for when it places an ad.
			map.put("dataStyle", "recommen");
			String info = map.get("info");
			// Info longer than 25 characters is cut to 25 plus "...", so a 30-character text
			// becomes 28 characters.
			if (!TextUtils.isEmpty(info) && info.length() > 25)
			{
				map.put("info", info.substring(0, 25) + "...");
			}
		}
		// Ads are merged here only when they loaded first and DishDetailAdCallback found no
		// recommendation row to place one in front of.
		if (detail.isDataLoaded && !detail.isHeadLoaded)
		{
			detail.stepList = detail.adControl.getAdvertAndDishData(detail.stepList,true);
			detail.isHeadLoaded = true;
		}
		// Rows reach dataList through the handler rather than from here.
		detail.handler.sendEmptyMessage(0);
	}
}
