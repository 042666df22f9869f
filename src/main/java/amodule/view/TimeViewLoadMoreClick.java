/*
 * Load-more handler that requests the next page through TimeView.setRequest(false).
 */
package amodule.view;

import android.view.View;

class TimeViewLoadMoreClick implements View.OnClickListener
{
	final TimeView timeView;

	TimeViewLoadMoreClick(TimeView view)
	{
		this.timeView = view;
	}

	@Override
	public void onClick(View v)
	{
		timeView.setRequest(false);
	}
}
