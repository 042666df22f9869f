package amodule.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Starts a search on KEYCODE_UNKNOWN or KEYCODE_ENTER and consumes that key.
 */
class HomeSearchKeyListener implements View.OnKeyListener
{
	final HomeSearch search;

	HomeSearchKeyListener (HomeSearch search)
	{
		this.search = search;
	}

	@Override
	public boolean onKey (View v, int keyCode, KeyEvent event)
	{
		// The listener gets both down and up events; only the up event searches.
		if (keyCode == KeyEvent.KEYCODE_UNKNOWN || keyCode == KeyEvent.KEYCODE_ENTER)
		{
			String key = search.searchEdit.getText().toString();
			if (event.getAction() == KeyEvent.ACTION_UP) search.search(key);
			return true;
		}
		return false;
	}
}
