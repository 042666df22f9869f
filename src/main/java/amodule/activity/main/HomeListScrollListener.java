package amodule.activity.main;

import android.widget.AbsListView;

/**
 * Asks for the next page once the last row of the home list comes into view.
 */
class HomeListScrollListener implements AbsListView.OnScrollListener {

    final MainHomePageNew homePage;

    HomeListScrollListener(MainHomePageNew homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires on every scroll callback while the last row is visible, including the first
        // layout. loadData drops repeat calls itself.
        if (firstVisibleItem + visibleItemCount >= totalItemCount)
            homePage.loadData();
    }
}
