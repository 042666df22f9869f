/*
 * Dish-item adapter for one meal page. It is built from the view's timeDish and hands that view's
 * own ad control to the base adapter.
 */
package amodule.view;

import amodule.adapter.AdapterDishItem;
import amodule.tools.ListAdControl;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Adapter for one meal page.
 */
class TimeAdapter extends AdapterDishItem
{
	final TimeView timeView;

	TimeAdapter(TimeView view, View parent, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to)
	{
		super(view.timeDish, parent, data, resource, from, to);
		this.timeView = view;
	}

	@Override
	protected ListAdControl adControl()
	{
		// Returns the live field, so an ad control set on the view after this adapter was made is
		// still used.
		return timeView.adControl;
	}
}
