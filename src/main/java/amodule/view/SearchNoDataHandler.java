/*
 * Builds a table of the manager's suggested words on the main thread and attaches a tap handler
 * that searches the tapped word. A new adapter is made on each message and stored back on the
 * manager, replacing any earlier one.
 */
package amodule.view;

import acore.Logic.SetDataView;
import acore.override.adapter.AdapterSimple;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.garretix.children.R;

/**
 * Builds the table of suggested words on the no-data panel.
 */
class SearchNoDataHandler extends Handler {
    final SearchNoDataManager manager;

    SearchNoDataHandler(SearchNoDataManager manager) {
        // Main looper, so the table is built on the UI thread whatever thread sends the message.
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        manager.adapter = new AdapterSimple(manager.tableLayout, manager.dataList, R.layout.a_search_word_item, new String[]{"name"}, new int[]{R.id.a_search_word});
        SetDataView.view(manager.tableLayout, 3, manager.adapter, null, new SetDataView.ClickFunc[]{new SearchNoDataClickFunc(manager)}, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
