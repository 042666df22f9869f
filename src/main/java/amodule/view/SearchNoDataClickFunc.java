/*
 * A tap on a suggested word becomes a new search: that word's "name" goes to the manager's search
 * listener.
 */
package amodule.view;

import acore.Logic.SetDataView;

import android.view.View;

/**
 * Searches the suggested word that was tapped.
 */
class SearchNoDataClickFunc implements SetDataView.ClickFunc {
    final SearchNoDataManager manager;

    SearchNoDataClickFunc(SearchNoDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void click(int index, View view) {
        // index is the tapped cell's position in dataList and must be in range, or get throws.
        manager.searchListener.onSearch(manager.dataList.get(index).get("name"));
    }
}
