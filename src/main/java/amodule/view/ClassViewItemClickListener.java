/*
 * Switches the selected category when a left-list row is tapped. It rewrites every row's "select"
 * flag so that exactly the tapped row holds "1", redraws the list, and passes the rest of the work
 * to classView.handler.
 */
package amodule.view;

import acore.override.adapter.AdapterSimple;

import android.view.View;
import android.widget.AdapterView;

class ClassViewItemClickListener implements AdapterView.OnItemClickListener
{
	final ClassView classView;
	final AdapterSimple adapter;

	ClassViewItemClickListener(ClassView classview, AdapterSimple adapter)
	{
		this.classView = classview;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		classView.selectedTitle = classView.leftItems.get(position).get("title");
		for (int i = 0; i < classView.leftItems.size(); i++)
		{
			if (i == position)
			{
				classView.leftItems.get(i).put("select", "1");
			} else
			{
				classView.leftItems.get(i).put("select", "0");
			}
		}
		adapter.notifyDataSetChanged();
		// This must be stored before the message is sent, because the message handler reads
		// selectIndex.
		classView.selectIndex = position;
		classView.handler.sendEmptyMessage(1);
	}
}
