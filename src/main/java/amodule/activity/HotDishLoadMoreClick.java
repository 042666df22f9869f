/*
 * Forwards each load-more click to HotDish.loadNextPage, which advances the page and posts the
 * request.
 */
package amodule.activity;

import android.view.View;

class HotDishLoadMoreClick implements View.OnClickListener
{
	final HotDish hotDish;

	HotDishLoadMoreClick (HotDish hotDish)
	{
		this.hotDish = hotDish;
	}

	@Override
	public void onClick (View v)
	{
		hotDish.loadNextPage();
	}
}
