/*
 * Weekly recommendation list screen. Each loadNextPage call posts a keyword search for the next
 * page, and WeekDishLoadCallback appends the results to dishList. The list ad control merges ads
 * into that list before the adapter refreshes. page, totalCount and dishList are shared with the
 * callback, which also writes back the page number. onCreate runs initListView before
 * initAdAndList because the adapter is built on the list view found there.
 */
package amodule.activity;

import acore.override.activity.BaseActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;

import amodule.tools.WeekListAdControl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.garretix.children.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import plug.basic.ReqInternet;

import third.ad.tools.GdtAdTools;
import third.ad.tools.TTAdTools;

/**
 * 本周推荐页面
 */
public class WeekDish extends BaseActivity implements View.OnClickListener
{
	private ListView listView;

	/*-------------------数据相关--------------*/

	AdapterSimple adapter;
	/**
	 * Shared with WeekDishLoadCallback, which appends to it and may replace it with the ad-merged
	 * list.
	 */
	List<Map<String, String>> dishList = new ArrayList<>();
	/**
	 * Zero means nothing has been requested yet. loadNextPage increments before use, so the first
	 * request asks for page 1.
	 */
	int page = 0;
	/**
	 * Set from the row count of the first reply that returns any rows, then passed to the load
	 * manager as the total.
	 */
	int totalCount;
	String adPositionId = "ADa_weekpopular";
	WeekListAdControl adControl;
	/**
	 * All ten keywords are sent together as one JSON array in every search request.
	 */
	String[] keywords = new String[]{"粥", "面", "饼", "卷", "蛋", "豆浆", "包", "油条", "馄饨", "早餐"};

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
		initActivity("本周推荐", 2,0,0,R.layout.a_week_dish);
		initListView();
		initAdAndList();
	}

	@Override
	protected void onDestroy ()
	{
		super.onDestroy();
		// adControl is created in onCreate, so the null checks cover lifecycle calls if setup
		// never reached it.
		if (adControl != null)
		{
			adControl.destroy();
		}
	}

	@Override
	protected void onResume ()
	{
		super.onResume();
		if (adControl != null)
		{
			adControl.resume();
		}
	}

	//加载下一页功能
	final void loadNextPage ()
	{
		page += 1;
		loadManager.changeMoreBtn(50, -1, -1, page, dishList.size() == 0);
		String path = StringManager.rankSearchDishUrl;
		String params;
		{
			String keywordStr = "";
			try
			{
				JSONArray jsonArray = new JSONArray();
				for (String keyword : keywords)
				{
					jsonArray.put(keyword);
				}
				// The JSON text contains no % or + characters, so decoding leaves it unchanged. If
				// it throws, the keyword is sent empty.
				keywordStr = URLDecoder.decode(jsonArray.toString(), "utf-8");
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// For the first page this gives size=10&page=1&keyword=["粥","面",...]&sort=2.
			params = "size=10&page=" + page + "&keyword=" + keywordStr + "&sort=2";
		}
		ReqInternet.in().doPost(path, params, new WeekDishLoadCallback(this, this));
	}

	private void initListView ()
	{
		listView = findViewById(R.id.listview);
		findViewById(R.id.back).setOnClickListener(this);
	}

	private void initAdAndList ()
	{
		adControl = new WeekListAdControl(new int[]{3, 7}, 2);
		adControl.loadAd(this, "weekID", GdtAdTools.nativeAdId, TTAdTools.nativeAdId);
		adControl.setAdLoadCallBack(new WeekDishAdLoadCallback(this));

		// The from keys and to ids pair by index, so both arrays must keep the same length and
		// order.
		adapter =
				new WeekDishAdapter(this, listView, dishList, R.layout.dish_item,
									new String[]{"name", "info", "img", "collection", "collectionImg", "browse", "browseImg"},
									new int[]{R.id.item_name, R.id.item_info, R.id.item_img, R.id.item_favor, R.id.item_favor_img, R.id.item_look,
											  R.id.item_look_img});

		loadManager.setLoading(listView, adapter, true, new WeekDishLoadMoreClick(this));
	}

	//格式化数字,如果大于一万，就使用单位万表示
	final String formatCount (String countStr)
	{
		try
		{
			if (!TextUtils.isEmpty(countStr))
			{
				int count = Integer.parseInt(countStr);
				// Only values above 10000 are shortened, so exactly 10000 stays as it is.
				if (count > 10000)
				{
					int intPart = count / 10000;
					// The decimal digit is truncated, not rounded. 123456 gives 12 and 3456 / 1000
					// = 3, so "12.3万", and 19999 gives "1.9万".
					int floatPart = (count - (intPart * 10000)) / 1000;
					countStr = intPart + "." + floatPart + "万";
				}
			}
		} catch (Exception e)
		{
			// A non-numeric string makes parseInt throw, and the original string is then returned
			// unchanged. Null and empty input are also returned as they are.
			e.printStackTrace();
		}
		return countStr;
	}
}
