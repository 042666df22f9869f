/*
 * Click listener that sends the tap to the HomeSearch screen's back handling, the same as a back
 * press.
 */
package amodule.activity;

import android.view.View;

class HomeSearchBackListener implements View.OnClickListener
{
	final HomeSearch search;

	HomeSearchBackListener (HomeSearch search)
	{
		this.search = search;
	}

	@Override
	public void onClick (View v)
	{
		search.onBackPressed();
	}
}
