/*
 * Three-page pager for breakfast, lunch and dinner, with one TimeView of type 1 to 3 for each tab.
 * Tab clicks and swipes both end in onPageSelected. That method colours the tabs and initialises a
 * page's data the first time it is selected, using the inited flags. The starting page comes from
 * the "timeType" extra. onResume and onDestroy are passed on to all three views.
 */
package amodule.activity;

import acore.override.activity.BaseActivity;

import amodule.adapter.AdapgerViewPager;
import amodule.view.TimeView;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garretix.children.R;

import java.util.ArrayList;

/**
 * 三餐推荐页面：早餐、午餐、晚餐三页，每页第一次显示时加载
 */
public class TimeDish extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener
{
	private ViewPager viewPager;
	final ArrayList<View> timeViews = new ArrayList<>();
	/**
	 * One flag per page, in the same order as tabs and timeViews.
	 */
	private final boolean[] inited = new boolean[3];
	private TextView[] tabs;

	@Override
	protected void onCreate (@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initActivity("三餐推荐", 2, 0, 0, R.layout.a_time_dish);
		findViewById(R.id.back).setOnClickListener(this);
		tabs = new TextView[]{findViewById(R.id.time_tab_1), findViewById(R.id.time_tab_2), findViewById(R.id.time_tab_3)};
		for (int i = 0; i < tabs.length; i++)
		{
			tabs[i].setOnClickListener(this);
			TimeView timeView = new TimeView(this);
			// timeType 1, 2, 3 = breakfast, lunch, dinner
			timeView.setTimeData(this, i + 1);
			timeViews.add(timeView);
		}
		viewPager = findViewById(R.id.time_viewpager);
		viewPager.setAdapter(new AdapgerViewPager(timeViews));
		int index = 0;
		try
		{
			// "timeType" 1 to 3 maps to index 0 to 2 and is clamped into that range, e.g. "2"
			// gives 1 (lunch), "7" gives 2 and "0" gives 0. A missing or non-numeric extra makes
			// parseInt throw; the exception is caught and index stays 0.
			index = Math.max(0, Math.min(2, Integer.parseInt(getIntent().getStringExtra("timeType")) - 1));
		} catch (Exception e)
		{
		}
		viewPager.setCurrentItem(index);
		viewPager.addOnPageChangeListener(this);
		// The listener is added after setCurrentItem, so it is called directly here to colour the
		// starting tab and load its page.
		onPageSelected(index);
	}

	@Override
	public void onClick (View v)
	{
		// After finish the loop below still runs, but the back view matches no tab.
		if (v.getId() == R.id.back)
		{
			finish();
		}
		for (int i = 0; i < tabs.length; i++)
		{
			if (v == tabs[i])
			{
				// Changing the current item lets the pager's listener run onPageSelected, which
				// colours the tab and loads data if needed.
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageSelected (int position)
	{
		for (int i = 0; i < tabs.length; i++)
		{
			// The selected tab takes the theme colour; the others are set to opaque dark grey
			// 0xff333333.
			tabs[i].setTextColor(i == position ? getResources().getColor(R.color.theam_color) : 0xff333333);
		}
		// initData rebuilds the page's adapter, so each page is initialised only once.
		if (!inited[position])
		{
			inited[position] = true;
			((TimeView) timeViews.get(position)).initData();
		}
	}

	@Override
	public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageScrollStateChanged (int state)
	{
	}

	@Override
	protected void onResume ()
	{
		super.onResume();
		for (View timeView : timeViews)
		{
			((TimeView) timeView).onResume();
		}
	}

	@Override
	protected void onDestroy ()
	{
		super.onDestroy();
		for (View timeView : timeViews)
		{
			((TimeView) timeView).onDestroy();
		}
	}
}
