/*
 * Menu detail screen: a list with a description header, dish rows and native ads managed by
 * WeekListAdControl. onCreate wires the list and starts the first load through LoadManager.
 * loadData posts the menu code, and fillHeader writes the loaded dishInfo into the title and
 * header. The ad control is resumed and destroyed with the activity.
 */
package amodule.activity;

import acore.override.activity.BaseActivity;
import acore.tools.StringManager;
import acore.tools.Tools;

import amodule.tools.ListAdControl;
import amodule.tools.WeekListAdControl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garretix.children.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plug.basic.ReqInternet;

import third.ad.tools.AdPlayIdConfig;
import third.ad.tools.GdtAdTools;
import third.ad.tools.TTAdTools;

/**
 * 菜单详情页面：菜单介绍和它的菜谱
 */
public class CaiDanDish extends BaseActivity implements View.OnClickListener
{
	/**
	 * Menu fields that fillHeader reads: name, alias and info.
	 */
	Map<String, String> dishInfo = new HashMap<>();
	/**
	 * Dish rows, passed to the adapter when it is built.
	 */
	List<Map<String, String>> dishes = new ArrayList<>();
	ListAdControl adControl;
	CaiDanDishAdapter adapter;
	private View headView;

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
		initActivity("", 2, 0, 0, R.layout.a_caidan_dish);
		findViewById(R.id.back).setOnClickListener(this);
		ListView listView = findViewById(R.id.listview);
		headView = getLayoutInflater().inflate(R.layout.a_caidan_dish_head, listView, false);
		// The header is not selectable, so taps on it do not count as list item clicks.
		listView.addHeaderView(headView, null, false);
		adControl = new WeekListAdControl(new int[]{3, 7}, 2);
		adControl.loadAd(this, AdPlayIdConfig.caiDanListId, GdtAdTools.nativeAdId, TTAdTools.nativeAdId);
		adControl.setAdLoadCallBack(new CaiDanDishAdListener(this));
		// The seven keys pair in order with the seven view ids.
		adapter = new CaiDanDishAdapter(this, listView, dishes, R.layout.dish_item,
				new String[]{"name", "info", "img", "collection", "collectionImg", "browse", "browseImg"},
				new int[]{R.id.item_name, R.id.item_info, R.id.item_img, R.id.item_favor, R.id.item_favor_img, R.id.item_look, R.id.item_look_img});
		// hasMore is false, so no footer is added; setLoading then calls the click listener at
		// once to start the first load.
		loadManager.setLoading(listView, adapter, false, new CaiDanDishClickListener(this));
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

	void loadData ()
	{
		loadManager.showProgressBar();
		// The code extra comes from a "caidanInfo.app?code=..." link, which AppCommon.openUrl
		// turns into string extras; without it the body reads "code=null".
		ReqInternet.in().doPost(StringManager.caiDanInfoUrl, "code=" + getIntent().getStringExtra("code"), new CaiDanDishLoadCallback(this, this));
	}

	/**
	 * Reads dishInfo, so it must run after that map is filled; missing keys give null and empty
	 * text.
	 */
	void fillHeader ()
	{
		((TextView) findViewById(R.id.title)).setText(dishInfo.get("name"));
		((TextView) headView.findViewById(R.id.caidan_name)).setText(dishInfo.get("name"));
		((TextView) headView.findViewById(R.id.caidan_alias)).setText(dishInfo.get("alias"));
		((TextView) headView.findViewById(R.id.caidan_info)).setText(dishInfo.get("info"));
	}

	//格式化数字,如果大于一万，就使用单位万表示
	final String formatCount (String countStr)
	{
		// For example, "25000" becomes "2.5万".
		return Tools.formatCount(countStr);
	}
}
