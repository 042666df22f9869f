/*
 * On message 1 it reloads the sub-categories for the selected index, rebuilds the right panel from
 * rightItems, and schedules ClassViewScrollRunnable 100 ms later. Returning false lets the
 * Handler's own handleMessage run as well.
 */
package amodule.view;

import android.os.Handler;
import android.os.Message;

class ClassViewMessageHandler implements Handler.Callback
{
	final ClassView classView;

	ClassViewMessageHandler(ClassView classview)
	{
		this.classView = classview;
	}

	@Override
	public boolean handleMessage(Message message)
	{
		if (message.what == 1)
		{
			classView.loadSubClasses(classView.selectIndex);
			classView.rightContent.removeAllViews();
			classView.fillRightContent(classView.rightItems);
			new Handler().postDelayed(new ClassViewScrollRunnable(this), 100);
		}
		return false;
	}
}
