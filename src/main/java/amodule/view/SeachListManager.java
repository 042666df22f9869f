/*
 * Runs the search result list. The constructor wires the adapter to shared data, item and ad
 * callbacks, and starts loading feed ads. search shows the first page of a keyword, and loadData
 * posts the keyword with a page number. The page number lives on the activity as moreState and is
 * shared with its load-more helper, so the activity's list, helper and counter must exist before a
 * manager is built.
 */
package amodule.view;

import acore.tools.StringManager;
import acore.widget.DownRefreshList;

import amodule.activity.HomeSearch;
import amodule.adapter.SearchListAdapter;
import amodule.tools.ListFeedAdControl;

import android.view.View;

import com.garretix.children.R;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.ReqInternet;

import third.ad.tools.AdPlayIdConfig;
import third.ad.tools.GdtAdTools;
import third.ad.tools.TTAdTools;

/**
 * 搜索结果列表：分页请求、广告穿插
 */
public class SeachListManager {
    HomeSearch activity;
    OnSearchListListener listener;
    ArrayList<Map<String, String>> dataList = new ArrayList<>();
    SearchListAdapter adapter;
    DownRefreshList listView;
    public ListFeedAdControl adControl;
    /**
     * Set to true by the ad load callback once ads are ready; it does not follow the page
     * requests.
     */
    boolean isLoading;
    String keyword;
    String statId = HomeSearch.statPageName;

    public SeachListManager(HomeSearch activity, OnSearchListListener listener) {
        this.activity = activity;
        this.listener = listener;
        listView = activity.findViewById(R.id.a_search_list);
        adapter = new SearchListAdapter(activity);
        adapter.setData(dataList);
        adapter.setItemClickListener(new SearchItemClickListener(this));
        adapter.setOnAdShowCallback(new SearchAdShowListener(this));
        adControl = new ListFeedAdControl(new int[]{3, 11});
        adControl.setAdLoadCallBack(new SearchAdLoadCallback(this));
        adControl.loadAd(activity, AdPlayIdConfig.searchId1, GdtAdTools.nativeAdId, TTAdTools.searchAdId);
    }

    public void search(String key) {
        // Each new search starts with the list hidden; nothing in this class makes it visible
        // again.
        hind();
        keyword = key;
        // setLoading starts the first page itself, so it waits for the first keyword.
        if (listView.getAdapter() == null)
            activity.moreHelper.setLoading(listView, adapter, true, new SearchLoadMoreClickListener(this), new SearchRefreshClickListener(this));
        else loadData(false, key);
    }

    public void hind() {
        listView.setVisibility(View.GONE);
    }

    void loadData(boolean isLoadMore, String key) {
        keyword = key;
        // A fresh load resets to page 1, and load-more adds one, e.g. page 2 becomes page 3.
        activity.moreState = isLoadMore ? activity.moreState + 1 : 1;
        // The helper learns the new page number and whether the list is still empty before the
        // request goes out.
        activity.moreHelper.changeMoreBtn(50, -1, -1, activity.moreState, dataList.isEmpty());
        // The callback is told it is a fresh load when this is not load-more, so a first page or
        // refresh can be handled apart from appended pages.
        ReqInternet.in().doPost(StringManager.searchUrl, "s=" + key + "&page=" + activity.moreState, new SearchListCallback(this, activity, !isLoadMore));
    }

    /**
     * Implemented by the owner to react when a search brings back nothing.
     */
    public interface OnSearchListListener {
        void searchNoData();
    }
}
