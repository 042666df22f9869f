/*
 * Ad callback for DishDetail. It places the first loaded ad in front of the first real
 * recommendation row and does this work at most once, guarded by isDataLoaded.
 */
package amodule.activity;

import amodule.tools.ListAdControl;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

class DishDetailAdCallback implements ListAdControl.AdCallback
{
	final DishDetail detail;

	DishDetailAdCallback (DishDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void onAdSucc ()
	{
		// isDataLoaded also tells DishDetailRecommendTask that ads are ready. If no recommendation
		// rows are in dataList yet, isHeadLoaded stays false and that task merges the ads into
		// stepList instead.
		if (detail.isDataLoaded)
		{
			return;
		}
		List<Map<String, String>> adData = detail.adControl.getAds();
		if (!adData.isEmpty())
		{
			for (int i = 0; i < detail.dataList.size(); i++)
			{
				Map<String, String> temp = detail.dataList.get(i);
				// Rows that already have an isAd value are skipped. The single insertion shifts
				// the list, so the loop stops right after it.
				if (TextUtils.equals(temp.get("dataStyle"), "recommen") && TextUtils.isEmpty(temp.get("isAd")))
				{
					detail.dataList.add(i, detail.adControl.handlerData(adData.get(0)));
					detail.adapter.notifyDataSetChanged();
					detail.isHeadLoaded = true;
					break;
				}
			}
		}
		detail.isDataLoaded = true;
	}

	@Override
	public void onAdClosed ()
	{

	}

	@Override
	public void onAdFailed ()
	{

	}
}
