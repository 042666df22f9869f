/*
 * When the list's ads finish loading, replaces HotDish.dishList with the list from
 * getAdvertAndDishData and refreshes the adapter.
 */
package amodule.activity;

import amodule.tools.ListAdControl;

class HotDishAdLoadCallback implements ListAdControl.AdLoadCallBack
{
	final HotDish hotDish;

	HotDishAdLoadCallback (HotDish hotDish)
	{
		this.hotDish = hotDish;
	}

	@Override
	public void loadSucess ()
	{
		hotDish.dishList = hotDish.adControl.getAdvertAndDishData(hotDish.dishList, false);
		hotDish.adapter.notifyDataSetChanged();
	}
}
