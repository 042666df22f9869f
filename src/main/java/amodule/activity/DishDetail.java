/*
 * Shows one recipe. onCreate reads the "code" extra and closes at once when it is empty. Otherwise
 * it loads the stored favourite record for that code, builds a list with a header view and an
 * adapter that takes ads, and posts the code to the dish-info URL with a DishDetailLoadCallback
 * bound to this activity. loadData expects dishInfo and favData to be set. It fills the header,
 * appends step rows and one remark row to dataList, which the adapter holds, and then starts the
 * recommendation work on its own thread. The ad control follows the activity's resume and destroy.
 */
package amodule.activity;

import acore.override.activity.BaseActivity;
import acore.tools.FavorManager;
import acore.tools.StringManager;
import acore.tools.Tools;

import amodule.adapter.AdapterDishDetail;
import amodule.db.UserFavHistoryData;
import amodule.db.UserFavHistorySqlite;
import amodule.tools.DishListAdControl;
import amodule.view.DishDeailHead;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import xh.basic.tool.UtilString;

/**
 * 菜谱详情页面
 */
public class DishDetail extends BaseActivity
{
	String statPageName = "ADa_dish_detail";
	String code;
	Map<String, String> dishInfo;
	ListView listView;
	ArrayList<Map<String, String>> dataList = new ArrayList<>();
	List<Map<String, String>> stepList = new ArrayList<>();
	AdapterDishDetail adapter;
	DishListAdControl adControl;
	/**
	 * Marked volatile so that a write to either flag on one thread is visible to reads on another,
	 * such as the recommendation thread started in loadData.
	 */
	volatile boolean isDataLoaded, isHeadLoaded;
	Handler handler;
	UserFavHistorySqlite favHistoryDb;
	UserFavHistoryData favData;
	DishDeailHead head;

	@Override
	protected void onCreate (@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initActivity("菜谱详情", 2, 0, R.layout.a_title_bar, R.layout.a_dish_detail);
		code = getIntent().getStringExtra("code");
		// With no code there is nothing to request, so onCreate returns before adControl or any
		// view is set up. That early return is why onResume and onDestroy check adControl for
		// null.
		if (TextUtils.isEmpty(code))
		{
			finish();
			return;
		}
		handler = new DishDetailHandler(this);
		favHistoryDb = new UserFavHistorySqlite(this, UserFavHistorySqlite.FAV_TABLE, UserFavHistorySqlite.FAV_VERSION);
		favData = favHistoryDb.getDataByCode(code);

		listView = findViewById(R.id.a_dish_detail_list);
		head = new DishDeailHead(this, new DishDetailFaveListener(this));
		listView.addHeaderView(head.getHeadView());
		adControl = new DishListAdControl();
		adControl.setAdCallback(new DishDetailAdCallback(this));
		adControl.loadAd(this, AdPlayIdConfig.dishDetailId, GdtAdTools.nativeAdId, TTAdTools.detailAdId);
		// The adapter keeps dataList itself, so loadData appends rows to that same list and then
		// only needs to notify.
		adapter = new AdapterDishDetail(listView, this, dataList);
		adapter.setADContorl(adControl);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new DishDetailScrollListener(this, findViewById(xh.basic.R.id.title)));

		loadManager.showProgressBar();
		// The request body is just the code, e.g. code "abc" posts "code=abc". The progress bar is
		// shown first so it covers the wait for the reply.
		ReqInternet.in().doPost(StringManager.dishInfoUrl, "code=" + code, new DishDetailLoadCallback(this, this));
	}

	@Override
	protected void onResume ()
	{
		super.onResume();
		FavorManager.getInstance().setStictis(this);
		if (adControl != null)
		{
			adControl.resume();
		}
	}

	@Override
	protected void onDestroy ()
	{
		super.onDestroy();
		if (adControl != null)
		{
			adControl.destroy();
		}
	}

	/** 数据到达后填充头部、步骤和贴士，再去取推荐 */
	void loadData ()
	{
		// The header gets the stored favourite state. favData then takes this dish's code, name
		// and image, so the record is complete whenever it is saved later.
		head.setData(dishInfo, favData.getDsIsFav());
		favData.setDsCode(code);
		favData.setDsName(dishInfo.get("name"));
		favData.setDsImg(dishInfo.get("img"));
		((TextView) findViewById(xh.basic.R.id.title)).setText(dishInfo.get("name"));
		// Each parsed entry of "makes" is tagged TYPE_STEP so the adapter picks the step layout.
		// The single TYPE_OTHER remark row is added after the loop, so it always comes after every
		// step.
		for (Map<String, String> step : UtilString.getListMapByJson(dishInfo.get("makes")))
		{
			step.put("dataStyle", AdapterDishDetail.TYPE_STEP);
			dataList.add(step);
		}
		Map<String, String> other = new HashMap<>();
		other.put("dataStyle", AdapterDishDetail.TYPE_OTHER);
		other.put("remark", dishInfo.get("remark"));
		dataList.add(other);
		adapter.notifyDataSetChanged();
		// The thread starts only after the step and remark rows are in the list and the adapter is
		// notified, so recommendations are fetched after the main content is shown.
		new Thread(new DishDetailRecommendTask(this)).start();
	}

	//格式化数字,如果大于一万，就使用单位万表示
	String formatCount (String countStr)
	{
		return Tools.formatCount(countStr);
	}
}
