/*
 * A list view for one time type that pages dish data from the server and mixes ads into it.
 * Callers must call setTimeData first, which stores the TimeDish and time type, binds the list and
 * the host's LoadManager, and picks the tab label. initData then builds the adapter; on its first
 * call only, it also starts ad loading and hands the list to the LoadManager with load-more and
 * refresh handlers. setRequest posts each page request, and TimeViewRequestCallback merges the
 * response. onResume and onDestroy forward to the ad control once it exists.
 */
package amodule.view;

import acore.Logic.load.LoadManager;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.widget.DownRefreshList;

import amodule.activity.TimeDish;
import amodule.tools.WeekListAdControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.garretix.children.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import plug.basic.ReqInternet;

import third.ad.tools.GdtAdTools;
import third.ad.tools.TTAdTools;

public class TimeView extends RelativeLayout {
    public TimeView(Context context) {
        super(context);
        inflateLayout(context);
    }

    TimeDish timeDish;
    private int timeType = -1;
    DownRefreshList listView;
    AdapterSimple adapter;
    LoadManager loadManager;
    WeekListAdControl adControl;
    private boolean isDataInitialized = false;
    int page = 0;
    int loadedCount;
    List<Map<String, String>> dataList = new ArrayList<>();
    String adKey = "ADa_dishrecommend";
    String tabName = "";

    public void initData() {
        adapter = new TimeAdapter(this, listView, dataList, R.layout.dish_item,
                new String[]{"name", "info", "img", "collection", "browse"}, new int[]{R.id.item_name, R.id.item_info, R.id.item_img, R.id.item_favor, R.id.item_look});
        if (!isDataInitialized) {
            // Created only on the first initData call. onResume and onDestroy check it for null
            // because they can run before that.
            adControl = new WeekListAdControl(new int[]{3, 7}, 2);
            adControl.loadAd(timeDish, "timeID", GdtAdTools.nativeAdId, TTAdTools.interstitialAdId);
            adControl.setAdLoadCallBack(new TimeAdLoadCallback(this));
            loadManager.showProgressBar();
            loadManager.setLoading(listView, adapter, true, new TimeViewLoadMoreClick(this), new TimeViewRefreshClick(this));
            isDataInitialized = true;
        }

    }

    public void onDestroy() {
        if (adControl != null) {
            adControl.destroy();
        }
    }

    public void onResume() {
        if (adControl != null) {
            adControl.resume();
        }
    }

    final void setRequest(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        loadManager.changeMoreBtn(50, -1, -1, page, dataList.size() == 0);
        String url = StringManager.dishListsUrl;
        // For timeType 2 and page 3, the body is "timeType=2&page=3".
        String parame = "timeType=" + timeType + "&page=" + page;
        ReqInternet.in().doPost(url, parame, new TimeViewRequestCallback(this, timeDish, isRefresh));
    }

    public void setTimeData(TimeDish timeDish, int timeType) {
        this.timeDish = timeDish;
        this.timeType = timeType;
        bindViews();
        // Types 1, 2 and 3 get the breakfast, lunch and dinner tab labels. Any other type keeps
        // the empty label.
        switch (this.timeType) {
            case 1:
                tabName = "早餐tab";
                break;
            case 2:
                tabName = "午餐tab";
                break;
            case 3:
                tabName = "晚餐tab";
                break;
        }
    }

    private void inflateLayout(Context context) {
        // Inflates into this view itself, so every constructor leaves the list view in place
        // before setTimeData binds it.
        LayoutInflater.from(context).inflate(R.layout.a_time_fragment, this, true);
    }

    private void bindViews() {
        listView = findViewById(R.id.refresh_listView);
        // Needs timeDish to be set, so bindViews runs only after setTimeData has stored it.
        loadManager = timeDish.loadManager;
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }
}
