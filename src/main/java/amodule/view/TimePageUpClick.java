/*
 * Each tap calls the fragment's requestPage with false; which page that fetches is decided by the
 * fragment.
 */
package amodule.view;

import android.view.View;

/**
 * Load-more: requests the next page.
 */
class TimePageUpClick implements View.OnClickListener
{
	final TimePageFragment fragment;

	TimePageUpClick(TimePageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.requestPage(false);
	}
}
