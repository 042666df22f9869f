/*
 * When the list ads finish loading, merges them into the CaiDanDish dish list and refreshes its
 * adapter.
 */
package amodule.activity;

import amodule.tools.ListAdControl;

class CaiDanDishAdListener implements ListAdControl.AdLoadCallBack
{
	final CaiDanDish dish;

	CaiDanDishAdListener (CaiDanDish dish)
	{
		this.dish = dish;
	}

	@Override
	public void loadSucess ()
	{
		// The merged list replaces dishes because the adapter reads dish.dishes each time it
		// builds a row.
		dish.dishes = dish.adControl.getAdvertAndDishData(dish.dishes, false);
		dish.adapter.notifyDataSetChanged();
	}
}
