/*
 * Shows two ClassView pages, dish and ingredients, in a ViewPager. Two tabs switch pages by index,
 * and a page listener reacts to page changes. The order in classViews matches both the page index
 * and the tab mapping.
 */
package amodule.activity;

import acore.override.activity.BaseActivity;

import amodule.adapter.AdapgerViewPager;
import amodule.view.ClassView;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garretix.children.R;

import java.util.ArrayList;

/**
 * 全部分类页面：菜谱分类和食材分类两页
 */
public class AllClassisfy extends BaseActivity implements View.OnClickListener
{
	String adTag = "ADa_classify";
	ArrayList<ClassView> classViews = new ArrayList<>();
	private ViewPager viewPager;

	@Override
	protected void onCreate (@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// No title bar is requested, so back, search and the tabs come from the content layout.
		initActivity("全部分类", 2, 0, 0, R.layout.a_all_classify);
		findViewById(R.id.back).setOnClickListener(new AllClassisfyBackListener(this));
		findViewById(R.id.search).setOnClickListener(new AllClassisfySearchListener(this));
		findViewById(R.id.class_tab_dish).setOnClickListener(this);
		findViewById(R.id.class_tab_food).setOnClickListener(this);
		classViews.add(new ClassView(this, ClassView.TYPE_DISH));
		classViews.add(new ClassView(this, ClassView.TYPE_INGREDIENTS));
		ArrayList<View> views = new ArrayList<>();
		for (ClassView classView : classViews)
		{
			views.add(classView.getView());
		}
		viewPager = findViewById(R.id.class_viewpager);
		viewPager.setAdapter(new AdapgerViewPager(views));
		viewPager.addOnPageChangeListener(new AllClassisfyPageListener(this));
		// The first page gets no onPageSelected, so it is initialised here.
		classViews.get(0).init();
	}

	@Override
	public void onClick (View v)
	{
		// Only the two tabs use this listener: the dish tab selects page 0 and the food tab
		// selects page 1.
		viewPager.setCurrentItem(v.getId() == R.id.class_tab_dish ? 0 : 1);
	}
}
