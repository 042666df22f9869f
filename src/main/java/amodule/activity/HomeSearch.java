/*
 * Search screen that switches between a default view (hot terms and history), a result list and a
 * no-result view. onCreate wires the key, back and clear listeners and builds the three managers.
 * If the "s" extra holds a key it searches at once; otherwise it shows the default view, focuses
 * the box and opens the keyboard 200 ms later. search is the single path into a query: it trims
 * and echoes the key, hides the keyboard, saves the key to history, hides the other two views,
 * resets totalCount and hands off to listManager.
 */
package amodule.activity;

import acore.Logic.load.LoadManager;
import acore.override.activity.BaseActivity;
import acore.tools.ToolsDevice;

import amodule.view.SeachListManager;
import amodule.view.SearchDefaultManager;
import amodule.view.SearchNoDataManager;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.garretix.children.R;

import config.Config;

/**
 * 搜索页面：默认页（热门、历史）、结果列表、无结果页
 */
public class HomeSearch extends BaseActivity
{
	public static String statPageName = "a_search";

	EditText searchEdit;
	SearchDefaultManager defaultManager;
	SearchNoDataManager noDataManager;
	SeachListManager listManager;
	public int totalCount;
	public int moreState;
	public LoadManager moreHelper;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initActivity("", 2, 0, 0, R.layout.a_search);
		// moreHelper is the same LoadManager object as loadManager, exposed as a public field.
		moreHelper = loadManager;
		searchEdit = findViewById(R.id.a_search_edit);
		searchEdit.setOnKeyListener(new HomeSearchKeyListener(this));
		findViewById(R.id.a_search_back).setOnClickListener(new HomeSearchBackListener(this));
		findViewById(R.id.a_search_clear).setOnClickListener(new HomeSearchClearListener(this));
		HomeSearchQueryListener queryListener = new HomeSearchQueryListener(this);
		defaultManager = new SearchDefaultManager(this, queryListener);
		noDataManager = new SearchNoDataManager(this, queryListener);
		listManager = new SeachListManager(this, new HomeSearchNoDataListener(this));
		String key = getIntent().getStringExtra("s");
		if (!TextUtils.isEmpty(key))
		{
			search(key);
		}
		else
		{
			defaultManager.show();
			searchEdit.requestFocus();
			searchEdit.postDelayed(new HomeSearchShowKeyboardTask(this), 200);
		}
	}

	void search (String key)
	{
		// A null, empty or whitespace-only key returns before anything changes, so the current
		// results and views stay as they are.
		if (key == null || key.trim().length() == 0)
		{
			return;
		}
		key = key.trim();
		searchEdit.setText(key);
		// Puts the cursor after the last character of the trimmed key that was echoed into the
		// box.
		searchEdit.setSelection(key.length());
		new HomeSearchHideKeyboardTask(this).run();
		Config.getConfig().saveSeachHistoryData(this, key);
		defaultManager.hind();
		noDataManager.hind();
		// The count is cleared before the new query starts, so the new results do not add to the
		// previous query's total.
		totalCount = 0;
		listManager.search(key);
	}

	@Override
	public void onBackPressed ()
	{
		ToolsDevice.keyboardControl(false, this, searchEdit);
		super.onBackPressed();
	}

	@Override
	protected void onResume ()
	{
		super.onResume();
		// listManager is always built in onCreate before any lifecycle callback, so no null check
		// is made here.
		listManager.adControl.resume();
	}

	@Override
	protected void onDestroy ()
	{
		super.onDestroy();
		listManager.adControl.destroy();
	}
}
