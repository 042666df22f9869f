/*
 * Handles one page response for a TimeView. On a code of 50 or more it appends the rows, lets the
 * ad control merge in ads, and redraws. In every case it hides the progress bar, updates the
 * load-more state and ends the pull-refresh.
 */
package amodule.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.InternetCallback;

import xh.basic.tool.UtilString;

class TimeViewRequestCallback extends InternetCallback
{
	final TimeView timeView;
	final  boolean isRefresh;

	TimeViewRequestCallback(TimeView view, Context context, boolean isRefresh)
	{
		super(context);
		this.timeView = view;
		this.isRefresh = isRefresh;
	}

	@Override
	public void loaded(int code, String msg, Object objDataCallback)
	{
		timeView.loadManager.loadOver(code, 1, true);
		int size = 0;
		if (code >= 50)
		{
			if (isRefresh)
			{
				// Only a refresh drops the old rows; a load-more appends to them.
				timeView.dataList.clear();
			}
			ArrayList<Map<String, String>> list = UtilString.getListMapByJson(objDataCallback);
			size = list.size();
			for (int i = 0; i < list.size(); i++)
			{
				timeView.dataList.add(list.get(i));
			}
			timeView.dataList = timeView.adControl.getAdvertAndDishData(timeView.dataList,isRefresh);
			timeView.adapter.notifyDataSetChanged();
			if (isRefresh)
			{
				timeView.listView.setSelection(1);
			}
		}
		timeView.loadManager.hideProgressBar();
		// Keeps the size of the first non-empty response. For example, a first page of 10 rows
		// followed by a page of 4 passes 10 and 4 to changeMoreBtn.
		if (timeView.loadedCount == 0)
			timeView.loadedCount = size;
		timeView.page = timeView.loadManager.changeMoreBtn(code, timeView.loadedCount,
				size, timeView.page, timeView.dataList.size() == 0);
		timeView.listView.onRefreshComplete();
	}
};
