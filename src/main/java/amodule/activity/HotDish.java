/*
 * Hot ranking list loaded ten dishes per page. setLoading ties the load-more button to
 * HotDishLoadMoreClick, which calls loadNextPage. Each reply goes to HotDishLoadCallback, which
 * appends rows to dishList, merges ads and updates the button and page. Ads load on their own;
 * when they arrive HotDishAdLoadCallback merges them into the same dishList. Both callbacks
 * reassign dishList and then notify the adapter.
 */
package amodule.activity;

import acore.override.activity.BaseActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;

import amodule.tools.HotListAdControl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.garretix.children.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import plug.basic.ReqInternet;

import third.ad.tools.AdPlayIdConfig;
import third.ad.tools.GdtAdTools;
import third.ad.tools.TTAdTools;

/**
 * 热门排行榜页面
 */
public class HotDish extends BaseActivity implements View.OnClickListener
{
	AdapterSimple adapter;
	List<Map<String, String>> dishList = new ArrayList<>();
	static final int PAGE_SIZE = 10;
	/**
	 * Starts at 0 and is incremented before each request, so the first request asks for page 1.
	 */
	int page = 0;
	HotListAdControl adControl;

	@Override
	public void onClick (View v)
	{
		if (v.getId() == R.id.back)
		{
			finish();
		}
	}

	@Override
	protected void onCreate (@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initActivity("热门排行榜", 2, 0, 0, R.layout.a_hot_dish);
		ListView listView = findViewById(R.id.listview);
		findViewById(R.id.back).setOnClickListener(this);
		adControl = new HotListAdControl();
		adControl.loadAd(this, AdPlayIdConfig.hotId, GdtAdTools.nativeAdId, TTAdTools.nativeAdId);
		adControl.setAdLoadCallBack(new HotDishAdLoadCallback(this));
		// The from and to arrays pair up by position: "name" fills item_name, "browse" fills
		// item_look, "browseImg" fills item_look_img, and so on.
		adapter = new HotDishAdapter(this, listView, dishList, R.layout.dish_item,
				new String[]{"name", "info", "img", "collection", "collectionImg", "browse", "browseImg"},
				new int[]{R.id.item_name, R.id.item_info, R.id.item_img, R.id.item_favor, R.id.item_favor_img, R.id.item_look, R.id.item_look_img});
		loadManager.setLoading(listView, adapter, true, new HotDishLoadMoreClick(this));
	}

	@Override
	protected void onDestroy ()
	{
		super.onDestroy();
		adControl.destroy();
	}

	@Override
	protected void onResume ()
	{
		super.onResume();
		adControl.resume();
	}

	final void loadNextPage ()
	{
		page += 1;
		// The button state is set with flag 50 and -1 counts before the request goes out. The last
		// argument says whether the list is still empty.
		loadManager.changeMoreBtn(50, -1, -1, page, dishList.size() == 0);
		// E.g. the third load posts "size=10&page=3".
		ReqInternet.in().doPost(StringManager.hotDishUrl, "size=" + PAGE_SIZE + "&page=" + page, new HotDishLoadCallback(this, this));
	}

	//格式化数字,如果大于一万，就使用单位万表示
	final String formatCount (String countStr)
	{
		return Tools.formatCount(countStr);
	}
}
