/*
 * Shows the panel for searches that found nothing. show makes the panel visible and empties its
 * table. If dataList already holds entries, it sends message 0 to the SearchNoDataHandler at once;
 * otherwise it starts a SearchNoDataLoadTask on a new thread. OnSearchListener declares the single
 * onSearch(keyword) callback that both search managers take.
 */
package amodule.view;

import acore.override.adapter.AdapterSimple;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TableLayout;

import com.garretix.children.R;

import java.util.ArrayList;
import java.util.Map;

public class SearchNoDataManager {
    Activity activity;
    Handler handler;
    OnSearchListener searchListener;
    TableLayout tableLayout;
    ArrayList<Map<String, String>> dataList;
    AdapterSimple adapter;

    public SearchNoDataManager(Activity activity, @NonNull OnSearchListener searchListener) {
        this.activity = activity;
        this.searchListener = searchListener;
        tableLayout = activity.findViewById(R.id.a_search_nodata_tablayout);
        init();
    }

    public void hind() {
        activity.findViewById(R.id.a_search_nodata).setVisibility(View.GONE);
    }

    public void show() {
        activity.findViewById(R.id.a_search_nodata).setVisibility(View.VISIBLE);
        tableLayout.removeAllViews();
        if (dataList != null && dataList.size() >= 1) {
            handler.sendEmptyMessage(0);
        } else {
            new Thread(new SearchNoDataLoadTask(this)).start();
        }
    }


    private void init() {
        // init runs in the constructor, so dataList and handler exist before any show call.
        dataList = new ArrayList<>();
        handler = new SearchNoDataHandler(this);
    }

    public interface OnSearchListener {
        void onSearch(String keyword);
    }
}
