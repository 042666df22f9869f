/*
 * Page-change listener for the AllClassisfy pager. Each time a page is selected, it records a
 * statistics event and initialises the view for that page. The scroll callbacks do nothing.
 */
package amodule.activity;

import android.support.v4.view.ViewPager;

import third.umeng.XHClick;

class AllClassisfyPageListener implements ViewPager.OnPageChangeListener
{
	final AllClassisfy classisfy;

	AllClassisfyPageListener (AllClassisfy classisfy)
	{
		this.classisfy = classisfy;
	}

	@Override
	public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected (int position)
	{

		// Page 0 is logged under "菜谱分类" and every other index under "食材分类", so any extra page
		// would share the second label.
		if (position == 0)
		{
			XHClick.mapStat(classisfy, classisfy.adTag, "菜谱分类", "");
		} else
		{
			XHClick.mapStat(classisfy, classisfy.adTag, "食材分类", "");
		}
		// The index into classViews is the pager position, so that list needs one entry for each
		// page or get throws.
		classisfy.classViews.get(position).init();
	}

	@Override
	public void onPageScrollStateChanged (int state)
	{

	}
}
