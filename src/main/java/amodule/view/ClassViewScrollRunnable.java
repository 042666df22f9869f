/*
 * Finishes a category switch after the delay. It scrolls the right panel to its top, scrolls the
 * left list to the selected index, and shows the root view. It then calls loadDataOk on the
 * listener if one is set.
 */
package amodule.view;

import acore.Logic.AppCommon;

import android.view.View;

class ClassViewScrollRunnable implements Runnable
{
	final ClassViewMessageHandler messageHandler;

	ClassViewScrollRunnable(ClassViewMessageHandler messageHandler)
	{
		this.messageHandler = messageHandler;
	}

	@Override
	public void run()
	{
		messageHandler.classView.rightScrollView.smoothScrollTo(0, 0);
		AppCommon.scorllToIndex(messageHandler.classView.leftList, messageHandler.classView.selectIndex);
		messageHandler.classView.rootView.setVisibility(View.VISIBLE);
		if (messageHandler.classView.loadDataListener != null)
		{
			messageHandler.classView.loadDataListener.loadDataOk();
		}
	}
}
