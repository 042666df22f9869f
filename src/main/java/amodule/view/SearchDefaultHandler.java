/*
 * Draws the hot-word and history grids of the default search panel and hides the history block
 * when there is no history. Both grids use the same item layout and bind only each row's "name".
 * Taps go to two click functions that are built with this handler.
 */
package amodule.view;

import acore.Logic.SetDataView;
import acore.override.adapter.AdapterSimple;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.garretix.children.R;

/**
 * Builds the hot-word and history tables of the default panel.
 */
class SearchDefaultHandler extends Handler {
    final SearchDefaultManager manager;

    SearchDefaultHandler(SearchDefaultManager manager) {
        // Bound to the main looper, so handleMessage can touch views even when the message is sent
        // from another thread.
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message itself is ignored; any message redraws both grids from the manager's current
        // lists.
        SetDataView.view(manager.hotSearchTable, 3, new AdapterSimple(manager.hotSearchTable, manager.searchData, R.layout.a_search_word_item,
                new String[]{"name"}, new int[]{R.id.a_search_word}), null, new SetDataView.ClickFunc[]{new HotSearchClickFunc(this)}, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
        SetDataView.view(manager.historyTable, 3, new AdapterSimple(manager.historyTable, manager.historyData, R.layout.a_search_word_item,
                new String[]{"name"}, new int[]{R.id.a_search_word}), null, new SetDataView.ClickFunc[]{new HistorySearchClickFunc(this)}, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The whole history section is hidden while historyData has no rows and shown once it has
        // any.
        manager.activity.findViewById(R.id.a_search_default_history).setVisibility(manager.historyData.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
