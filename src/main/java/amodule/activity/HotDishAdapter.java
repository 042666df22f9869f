/*
 * Ties the shared dish-item adapter to HotDish. adControl() returns the activity's adControl
 * field, read at the time of each call, and the base adapter uses it for ad rows' display and
 * clicks.
 */
package amodule.activity;

import amodule.adapter.AdapterDishItem;
import amodule.tools.ListAdControl;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Adapter for the hot list.
 */
class HotDishAdapter extends AdapterDishItem
{
	final HotDish hotDish;

	HotDishAdapter (HotDish hotDish, View parent, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to)
	{
		super(hotDish, parent, data, resource, from, to);
		this.hotDish = hotDish;
	}

	@Override
	protected ListAdControl adControl ()
	{
		return hotDish.adControl;
	}
}
