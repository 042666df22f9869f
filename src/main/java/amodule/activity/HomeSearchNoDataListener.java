/*
 * When the search list reports an empty result, shows the HomeSearch no-data panel and leaves the
 * other panels as they are.
 */
package amodule.activity;

import amodule.view.SeachListManager;

class HomeSearchNoDataListener implements SeachListManager.OnSearchListListener
{
	final HomeSearch search;

	HomeSearchNoDataListener (HomeSearch search)
	{
		this.search = search;
	}

	@Override
	public void searchNoData ()
	{
		search.noDataManager.show();
	}
}
