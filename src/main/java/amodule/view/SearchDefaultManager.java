/*
 * Manages the default search panel of hot searches and search history. The constructor looks up
 * the two tables and wires the clear-history button, and init creates both data lists and a
 * SearchDefaultHandler bound to this manager. Each show call makes the panel visible, empties both
 * tables and lists, refills the lists from Config, and sends message 0 to the handler. The clear
 * button wipes the stored history through Config and hides the history section.
 */
package amodule.view;

import amodule.activity.HomeSearch;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TableLayout;

import com.garretix.children.R;

import config.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import third.umeng.XHClick;

/***
 * 主要显示历史搜索与热门搜索文字
 *
 */
public class SearchDefaultManager implements View.OnClickListener {
    Activity activity;
    private Handler handler;
    SearchNoDataManager.OnSearchListener searchListener;
    ArrayList<Map<String, String>> searchData;
    ArrayList<Map<String, String>> historyData;
    TableLayout hotSearchTable;
    TableLayout historyTable;

    public SearchDefaultManager(Activity activity, @NonNull SearchNoDataManager.OnSearchListener searchListener) {
        this.activity = activity;
        this.searchListener = searchListener;
        hotSearchTable = activity.findViewById(R.id.a_search_default_hotsearch);
        historyTable = activity.findViewById(R.id.a_search_default_histrory);
        activity.findViewById(R.id.a_search_default_history_clear).setOnClickListener(this);
        // This runs after the view lookups and must run before show, which clears searchData and
        // historyData and uses the handler.
        init();
    }

    public void hind() {
        activity.findViewById(R.id.a_search_default).setVisibility(View.GONE);
    }

    public boolean isShow() {
        return activity.findViewById(R.id.a_search_default).getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_search_default_history_clear:
                XHClick.mapStat(activity, HomeSearch.statPageName, "清空搜索", "");
                Config.getConfig().clearSeachHistoryData(activity);
                activity.findViewById(R.id.a_search_default_history).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 显示，每次都从Config重新获取数据
     */
    public void show() {
        activity.findViewById(R.id.a_search_default).setVisibility(View.VISIBLE);
        hotSearchTable.removeAllViews();
        historyTable.removeAllViews();
        // Clearing before addAll keeps repeated show calls from piling up duplicate rows.
        searchData.clear();
        historyData.clear();
        List<Map<String, String>> temp;
        temp = Config.getConfig().getSeachData(activity, 10);
        searchData.addAll(temp);
        temp = Config.getConfig().getSeachHistoryData(activity, 10);
        historyData.addAll(temp);
        handler.sendEmptyMessage(0);
    }

    private void init() {
        searchData = new ArrayList<>();
        historyData = new ArrayList<>();
        handler = new SearchDefaultHandler(this);
    }
}
