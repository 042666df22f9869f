package amodule.view;

import acore.Logic.AppCommon;

import android.view.View;

/**
 * Runs after the right-hand content is rebuilt: scrolls it to the top, scrolls the left list to
 * the selection, and shows the root view.
 */
class ClassViewScrollRunnable implements Runnable
{
	final ClassViewMessageHandler holder;

	ClassViewScrollRunnable(ClassViewMessageHandler holder)
	{
		this.holder = holder;
	}

	@Override
	public void run()
	{
		holder.classView.rightScrollView.smoothScrollTo(0, 0);
		AppCommon.scorllToIndex(holder.classView.leftList, holder.classView.selectIndex);
		holder.classView.rootView.setVisibility(View.VISIBLE);
		// The listener is optional.
		if (holder.classView.loadDataListener != null)
		{
			holder.classView.loadDataListener.loadDataOk();
		}
	}
}
