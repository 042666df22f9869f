/*
 * When the week list's ads finish loading, replaces WeekDish.dishList with the list from
 * getAdvertAndDishData and refreshes the adapter.
 */
package amodule.activity;

import amodule.tools.ListAdControl;

class WeekDishAdLoadCallback implements ListAdControl.AdLoadCallBack
{
	final WeekDish weekDish;

	WeekDishAdLoadCallback (WeekDish weekDish)
	{
		this.weekDish = weekDish;
	}

	@Override
	public void loadSucess ()
	{
		weekDish.dishList = weekDish.adControl.getAdvertAndDishData(weekDish.dishList, false);
		weekDish.adapter.notifyDataSetChanged();
	}
}
