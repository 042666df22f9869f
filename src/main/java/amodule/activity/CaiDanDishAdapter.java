/*
 * Row adapter for the CaiDanDish list that builds each row through AdapterSimple and then adjusts
 * it for its item. The image area is sized by whether the row carries an "index" value, ad rows
 * show their marker and report an impression to the ad control, and every row gets a click
 * listener tied to its position. All lookups go to dish.dishes by position, so row positions must
 * match that list.
 */
package amodule.activity;

import acore.override.adapter.AdapterSimple;
import acore.tools.Tools;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garretix.children.R;

import java.util.List;
import java.util.Map;

class CaiDanDishAdapter extends AdapterSimple
{
	final CaiDanDish dish;

	CaiDanDishAdapter (CaiDanDish dish, View parent, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to)
	{
		super(parent, data, resource, from, to);
		this.dish = dish;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		View itemView = super.getView(position, convertView, parent);
		RelativeLayout contentLayout = itemView.findViewById(R.id.item_img_content_layout);
		LinearLayout.LayoutParams pLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
		// Rows without "index" get a fixed dp_190 height. Rows with it get a 1280:720 box across
		// the screen width minus dp_40, e.g. (1080 - 120) * 720 / 1280 = 540 px when dp_40
		// resolves to 120 px. Multiplying before dividing keeps the integer result exact.
		if (TextUtils.isEmpty(dish.dishes.get(position).get("index")))
		{
			pLayoutParams.height = Tools.getDimen(dish, com.xh.dialog.R.dimen.dp_190);
		} else
		{
			pLayoutParams.height = (dish.getWindowManager().getDefaultDisplay().getWidth() - Tools.getDimen(dish, com.xh.dialog.R.dimen.dp_40)) * 720 / 1280;
		}

		// A fresh listener is bound on every call because a recycled view may now show a different
		// position.
		itemView.setOnClickListener(new CaiDanDishItemClickListener(this, position));

		//广告控制,判断当前是否为广告
		boolean isAd = TextUtils.equals("2", dish.dishes.get(position).get("isAd"));
		// INVISIBLE rather than GONE keeps the marker's space, so ad and dish rows keep the same
		// layout.
		itemView.findViewById(R.id.ad_media_layout).setVisibility(isAd ? View.VISIBLE : View.INVISIBLE);
		// Rows with an index report their impression to the ad control. Plain rows forward taps on
		// their content view to the row itself, so the position listener bound above handles them.
		if (!TextUtils.isEmpty(dish.dishes.get(position).get("index")))
		{
			dish.adControl.onAdShow(dish.dishes.get(position), itemView);
		} else
		{
			itemView.findViewById(xh.basic.R.id.content).setOnClickListener(v -> itemView.performClick());
		}
		return itemView;
	}
}
