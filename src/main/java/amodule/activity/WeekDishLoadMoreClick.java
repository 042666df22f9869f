/*
 * Forwards each load-more click on the week list to WeekDish.loadNextPage.
 */
package amodule.activity;

import android.view.View;

class WeekDishLoadMoreClick implements View.OnClickListener
{
	final WeekDish weekDish;

	WeekDishLoadMoreClick (WeekDish weekDish)
	{
		this.weekDish = weekDish;
	}

	@Override
	public void onClick (View v)
	{
		weekDish.loadNextPage();
	}
}
