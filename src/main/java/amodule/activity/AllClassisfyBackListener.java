/*
 * Click listener that sends a tap straight to the AllClassisfy screen's back handling, the same as
 * a hardware back press.
 */
package amodule.activity;

import android.view.View;

class AllClassisfyBackListener implements View.OnClickListener
{
	final AllClassisfy classisfy;

	AllClassisfyBackListener (AllClassisfy classisfy)

	{
		this.classisfy = classisfy;
	}

	@Override
	public void onClick (View v)
	{
		classisfy.onBackPressed();
	}
}
