/*
 * Handles a tap on one CaiDanDish row. The position fixed at construction picks the item, which
 * either opens its dish detail or is passed to the ad control.
 */
package amodule.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

class CaiDanDishItemClickListener implements View.OnClickListener
{
	final CaiDanDishAdapter adapter;
	final int position;

	CaiDanDishItemClickListener (CaiDanDishAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick (View v)
	{
		// Only rows with neither "index" nor "isAd" count as dishes. A row with either key set
		// goes to onAdClick.
		if (TextUtils.isEmpty(adapter.dish.dishes.get(position).get("index")) &&
				TextUtils.isEmpty(adapter.dish.dishes.get(position).get("isAd")))
		{
			Intent intent = new Intent(adapter.dish, DishDetail.class);
			// DishDetail receives the dish code under the "code" extra.
			intent.putExtra("code", adapter.dish.dishes.get(position).get("code"));
			adapter.dish.startActivity(intent);
		} else
		{
			adapter.dish.adControl.onAdClick(adapter.dish.dishes.get(position), v);
		}
	}
}
