/*
 * Handles the reply to one page request of a meal-time fragment. On success it parses the rows and
 * adds them, clearing the list first on a refresh. It then updates the load-more state and page
 * number and ends the pull-to-refresh.
 */
package amodule.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.InternetCallback;

import xh.basic.tool.UtilString;

/**
 * Fills the fragment's list from one page of results.
 */
class TimeLoadCallback extends InternetCallback
{
	final TimePageFragment fragment;
	final boolean isRefresh;

	TimeLoadCallback(TimePageFragment fragment, Context context, boolean isRefresh)
	{
		super(context);
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void loaded(int code, String msg, Object objDataCallback)
	{
		fragment.loadManager.loadOver(code, 1, true);
		int size = 0;
		// Codes of 50 or more count as success; below that the list is left as it was and the
		// load-more state is updated with a size of 0.
		if (code >= 50)
		{
			if (isRefresh)
			{
				fragment.dataList.clear();
			}
			ArrayList<Map<String, String>> list = UtilString.getListMapByJson(objDataCallback);
			size = list.size();
			fragment.dataList.addAll(list);
			fragment.adapter.notifyDataSetChanged();
			if (isRefresh)
			{
				fragment.listView.setSelection(1);
			}
		}
		fragment.loadManager.hideProgressBar();
		// page is replaced by the value changeMoreBtn returns, given the code and the number of
		// rows just received.
		fragment.page = fragment.loadManager.changeMoreBtn(code, size, size, fragment.page, fragment.dataList.size() == 0);
		fragment.listView.onRefreshComplete();
	}
}
