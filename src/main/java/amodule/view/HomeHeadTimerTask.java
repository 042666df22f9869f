/*
 * Timer task that sends message 1 to headManager.handler, so the page switch runs off the Timer's
 * own thread.
 */
package amodule.view;

import java.util.TimerTask;

class HomeHeadTimerTask extends TimerTask
{
	final HomeHeadManager headManager;

	HomeHeadTimerTask(HomeHeadManager homeheadmanager)
	{
		this.headManager = homeheadmanager;
	}

	@Override
	public void run()
	{
		headManager.handler.sendEmptyMessage(1);
	}
}
