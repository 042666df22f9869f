/*
 * Passes a keyword chosen on the no-data panel to HomeSearch.search, the same method the enter key
 * uses.
 */
package amodule.activity;

import amodule.view.SearchNoDataManager;

class HomeSearchQueryListener implements SearchNoDataManager.OnSearchListener
{
	final HomeSearch search;

	HomeSearchQueryListener (HomeSearch search)
	{
		this.search = search;
	}

	@Override
	public void onSearch (String keyword)
	{
		search.search(keyword);
	}
}
