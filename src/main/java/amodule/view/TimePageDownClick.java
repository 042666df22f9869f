/*
 * Each tap calls the fragment's requestPage with true, the opposite flag from the load-more click.
 */
package amodule.view;

import android.view.View;

class TimePageDownClick implements View.OnClickListener
{
	final TimePageFragment fragment;

	TimePageDownClick(TimePageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.requestPage(true);
	}
}
