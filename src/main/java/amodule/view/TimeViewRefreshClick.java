/*
 * Refresh handler that reloads from page 1 through TimeView.setRequest(true).
 */
package amodule.view;

import android.view.View;

class TimeViewRefreshClick implements View.OnClickListener
{
	final TimeView timeView;

	TimeViewRefreshClick(TimeView view)
	{
		this.timeView = view;
	}

	@Override
	public void onClick(View v)
	{
		timeView.setRequest(true);
	}
}
