package amodule.adapter;

import acore.override.adapter.AdapterSimple;
import acore.tools.Tools;

import amodule.activity.DishDetail;
import amodule.tools.ListAdControl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garretix.children.R;

import java.util.List;
import java.util.Map;

/**
 * A dish_item list with ads: sizes the image area for dish and ad rows; a dish row opens its detail, an ad
 * row goes to the list's ad control.
 */
public abstract class AdapterDishItem extends AdapterSimple
{
	final Activity activity;

	protected AdapterDishItem (Activity activity, View parent, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to)
	{
		super(parent, data, resource, from, to);
		this.activity = activity;
	}

	/** The list's ad control, read as rows show: it may be made after the adapter. */
	protected abstract ListAdControl adControl ();

	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		// Rows are recycled, so badge visibility, image height and click handling are all reset on
		// every call.
		View itemView = super.getView(position, convertView, parent);
		@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>) getItem(position);
		LinearLayout.LayoutParams pLayoutParams = (LinearLayout.LayoutParams) itemView.findViewById(R.id.item_img_content_layout).getLayoutParams();
		// Only isAd "2" shows the ad badge. INVISIBLE keeps its space, so rows stay the same
		// height.
		itemView.findViewById(R.id.ad_media_layout).setVisibility(TextUtils.equals("2", map.get("isAd")) ? View.VISIBLE : View.INVISIBLE);
		// Rows without "index" are dishes: a fixed 190dp image, and clicks on the content view are
		// passed on to the row.
		if (TextUtils.isEmpty(map.get("index")))
		{
			pLayoutParams.height = Tools.getDimen(activity, R.dimen.dp_190);
			itemView.findViewById(xh.basic.R.id.content).setOnClickListener(v -> itemView.performClick());
		} else
		{
			// Ad rows use a 1280:720 image over the width minus 40dp. For example, 960 px gives
			// 960*720/1280 = 540. Multiplying first keeps integer precision.
			pLayoutParams.height = (activity.getWindowManager().getDefaultDisplay().getWidth() - Tools.getDimen(activity, R.dimen.dp_40)) * 720 / 1280;
			adControl().onAdShow(map, itemView);
		}
		itemView.setOnClickListener(v -> {
			// A row opens the detail page only when both index and isAd are empty. Anything else
			// goes to the ad control.
			if (TextUtils.isEmpty(map.get("index")) && TextUtils.isEmpty(map.get("isAd")))
			{
				Intent intent = new Intent(activity, DishDetail.class);
				intent.putExtra("code", map.get("code"));
				activity.startActivity(intent);
			} else
			{
				adControl().onAdClick(map, v);
			}
		});
		return itemView;
	}
}
