/*
 * Scroll listener that shows the given view once the list's first row has scrolled away and hides
 * it again at the top.
 */
package amodule.activity;

import android.view.View;
import android.widget.AbsListView;

class DishDetailScrollListener implements AbsListView.OnScrollListener
{
	final DishDetail detail;
	final View view;

	DishDetailScrollListener (DishDetail detail, View view)
	{
		this.detail = detail;
		this.view = view;
	}

	@Override
	public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// This uses the field view, not the AbsListView parameter with the same name. GONE at the
		// top also removes the view from layout.
		if (firstVisibleItem >= 1)
		{
			this.view.setVisibility(View.VISIBLE);
		} else
		{
			this.view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged (AbsListView view, int scrollState)
	{

	}
}
