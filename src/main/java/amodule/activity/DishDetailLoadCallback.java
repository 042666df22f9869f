/*
 * Handles the dish-detail reply. On success, the first returned object becomes dishInfo and the
 * page loads and shows its list. An empty or failed reply shows a toast and closes the activity.
 */
package amodule.activity;

import acore.tools.Tools;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.InternetCallback;

import xh.basic.tool.UtilString;

class DishDetailLoadCallback extends InternetCallback
{
	final DishDetail detail;

	DishDetailLoadCallback (DishDetail detail, Context context)
	{
		super(context);
		this.detail = detail;
	}

	@Override
	public void loaded (int flag, String s, Object returnObj)
	{
		if (flag >= 50)
		{/*--------------说明返回有数据---------*/
			ArrayList<Map<String, String>> listMap = UtilString.getListMapByJson(returnObj);
			if (listMap.size() > 0)
			{
				// Only the first object is used, and any further objects are ignored.
				detail.dishInfo = listMap.get(0);
				detail.loadData();
				detail.listView.setVisibility(View.VISIBLE);
				detail.loadManager.hideProgressBar();
			} else
			{
				Tools.showToast(detail, "数据展示异常");
				detail.finish();
			}
		} else
		{
			// On failure, returnObj is shown as text, and String.valueOf prints "null" for a null
			// object.
			Tools.showToast(detail, String.valueOf(returnObj));
			detail.finish();
		}
	}
}
