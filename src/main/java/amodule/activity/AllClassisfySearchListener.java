/*
 * On click, logs a search statistics event for the AllClassisfy screen and then opens the
 * HomeSearch activity.
 */
package amodule.activity;

import android.content.Intent;
import android.view.View;

import third.umeng.XHClick;

class AllClassisfySearchListener implements View.OnClickListener
{
	final AllClassisfy classisfy;

	AllClassisfySearchListener (AllClassisfy classisfy)
	{
		this.classisfy = classisfy;
	}

	@Override
	public void onClick (View v)
	{
		XHClick.mapStat(classisfy, classisfy.adTag, "搜索", "");
		Intent intent = new Intent(classisfy, HomeSearch.class);
		classisfy.startActivity(intent);
	}
}
