/*
 * Runnable that hides the soft keyboard for the HomeSearch search box each time it is run.
 */
package amodule.activity;

import acore.tools.ToolsDevice;

class HomeSearchHideKeyboardTask implements Runnable
{
	final HomeSearch search;

	HomeSearchHideKeyboardTask (HomeSearch search)
	{
		this.search = search;
	}

	@Override
	public void run ()
	{
		ToolsDevice.keyboardControl(false, search, search.searchEdit);
	}
}
