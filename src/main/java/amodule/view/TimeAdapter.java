package amodule.view;

import acore.override.adapter.AdapterSimple;
import acore.tools.Tools;

import amodule.activity.DishDetail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garretix.children.R;

import java.util.List;
import java.util.Map;

/**
 * Adapter for one meal page; sizes the image area for dish and ad rows and binds row clicks.
 */
class TimeAdapter extends AdapterSimple
{
	final TimeView timeView;

	TimeAdapter(TimeView view, View parent, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to)
	{
		super(parent, data, resource, from, to);
		this.timeView = view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View itemView = super.getView(position, convertView, parent);
		Map<String, String> map = timeView.dataList.get(position);
		LinearLayout.LayoutParams pLayoutParams = (LinearLayout.LayoutParams) itemView.findViewById(R.id.item_img_content_layout).getLayoutParams();
		itemView.findViewById(R.id.ad_media_layout).setVisibility(TextUtils.equals("2", map.get("isAd")) ? View.VISIBLE : View.INVISIBLE);
		if (TextUtils.isEmpty(map.get("index")))
		{
			pLayoutParams.height = Tools.getDimen(timeView.timeDish, R.dimen.dp_190);
			itemView.findViewById(xh.basic.R.id.content).setOnClickListener(v -> itemView.performClick());
		} else
		{
			pLayoutParams.height = (timeView.timeDish.getWindowManager().getDefaultDisplay().getWidth() - Tools.getDimen(timeView.timeDish, R.dimen.dp_40)) * 720 / 1280;
			timeView.adControl.onAdShow(map, itemView);
		}
		itemView.setOnClickListener(v -> {
			if (TextUtils.isEmpty(map.get("index")) && TextUtils.isEmpty(map.get("isAd")))
			{
				Intent intent = new Intent(timeView.timeDish, DishDetail.class);
				intent.putExtra("code", map.get("code"));
				timeView.timeDish.startActivity(intent);
			} else
			{
				timeView.adControl.onAdClick(map, v);
			}
		});
		return itemView;
	}
}
