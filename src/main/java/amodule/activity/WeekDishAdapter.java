/*
 * Ties the shared dish-item adapter to WeekDish. adControl() returns the activity's adControl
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
 * Adapter for the weekly list.
 */
class WeekDishAdapter extends AdapterDishItem
{
	final WeekDish weekDish;

	WeekDishAdapter (WeekDish weekDish, View parent, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to)
	{
		super(weekDish, parent, data, resource, from, to);
		this.weekDish = weekDish;
	}

	@Override
	protected ListAdControl adControl ()
	{
		return weekDish.adControl;
	}
}
