/*
 * Advances the home banner by one page on every message and wraps around the head items.
 */
package amodule.view;

import android.os.Handler;
import android.os.Message;

class HomeHeadSwitchHandler extends Handler
{
	final HomeHeadManager headManager;

	HomeHeadSwitchHandler(HomeHeadManager homeheadmanager)
	{
		this.headManager = homeheadmanager;
	}

	@Override
	public void handleMessage(Message message)
	{
		// cycles through the banner pages
		int pageIndex = ++headManager.currentIndex % headManager.headItems.size();
		// The pre-increment runs before %. With 3 head items and currentIndex 4, currentIndex
		// becomes 5 and page 5 % 3 = 2 is shown. An empty headItems would divide by zero.
		headManager.viewPager.setCurrentItem(pageIndex);
		headManager.showHead(pageIndex);
		super.handleMessage(message);
	}
}
