/*
 * Handler that, on any message, appends the prepared stepList rows to dataList and refreshes the
 * detail adapter on the looper thread it was created on.
 */
package amodule.activity;

import android.os.Handler;
import android.os.Message;

class DishDetailHandler extends Handler
{
	final DishDetail detail;

	DishDetailHandler (DishDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void handleMessage (Message msg)
	{
		// The message content is ignored. DishDetailRecommendTask sends an empty message once
		// stepList is ready.
		super.handleMessage(msg);
		detail.dataList.addAll(detail.stepList);
		detail.adapter.notifyDataSetChanged();
	}
}
