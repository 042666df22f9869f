package amodule.view;

import amodule.tools.ListAdControl;

/**
 * When ads finish loading, merges them into the page's list and refreshes the adapter.
 */
class TimeAdLoadCallback implements ListAdControl.AdLoadCallBack
{
	final TimeView timeView;

	TimeAdLoadCallback(TimeView view)
	{
		this.timeView = view;
	}

	@Override
	public void loadSucess()
	{
		timeView.dataList = timeView.adControl.getAdvertAndDishData(timeView.dataList, false);
		timeView.adapter.notifyDataSetChanged();
	}
}
