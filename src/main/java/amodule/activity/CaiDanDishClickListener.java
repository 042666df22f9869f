/*
 * Click listener that makes the CaiDanDish screen run its loadData request again.
 */
package amodule.activity;

import android.view.View;

class CaiDanDishClickListener implements View.OnClickListener
{
	final CaiDanDish dish;

	CaiDanDishClickListener (CaiDanDish dish)
	{
		this.dish = dish;
	}

	@Override
	public void onClick (View v)
	{
		dish.loadData();
	}
}
