package amodule.activity;

import acore.tools.ToolsDevice;

/**
 * Runnable that opens the soft keyboard for the HomeSearch search box each time it is run.
 */
class HomeSearchShowKeyboardTask implements Runnable
{
	final HomeSearch search;

	HomeSearchShowKeyboardTask (HomeSearch search)
	{
		this.search = search;
	}

	@Override
	public void run ()
	{
		ToolsDevice.keyboardControl(true, search, search.searchEdit);
	}
}
