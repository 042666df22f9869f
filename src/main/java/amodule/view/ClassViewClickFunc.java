/*
 * Handles taps on the right-hand entries of ClassView. The tapped entry's "name" goes to
 * XHClick.mapStat together with the view's tag and selected title, and is then opened as a search
 * in HomeSearch.
 */
package amodule.view;

import acore.Logic.SetDataView;

import amodule.activity.HomeSearch;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import third.umeng.XHClick;

class ClassViewClickFunc implements SetDataView.ClickFunc
{
	final ClassView classView;
	final ArrayList<Map<String, String>> dataList;

	ClassViewClickFunc(ClassView classview, ArrayList<Map<String, String>> list)
	{
		classView = classview;
		dataList = list;
	}

	@Override
	public void click(int position, View view)
	{
		XHClick.mapStat(classView.activity, classView.tag, classView.selectedTitle,
				dataList.get(position).get("name"));
		Intent intent = new Intent(classView.activity, HomeSearch.class);
		// HomeSearch receives the name under the extra key "s".
		intent.putExtra("s", dataList.get(position).get("name"));
		classView.activity.startActivity(intent);
	}
}
