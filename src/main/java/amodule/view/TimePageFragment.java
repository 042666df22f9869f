/*
 * A list page for one time type that loads lazily: it starts loading only once its view exists, it
 * is visible to the user, and no request has been made yet. newInstance stores the page index in
 * the arguments and onCreate reads it back. onCreateView takes the host TimeDish's LoadManager and
 * resets the request flag. initAdapter builds the adapter and hands it to the LoadManager with the
 * up and down click handlers, and requestPage posts a page request whose response goes to
 * TimeLoadCallback.
 */
package amodule.view;

import acore.Logic.load.LoadManager;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.widget.DownRefreshList;

import amodule.activity.TimeDish;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garretix.children.R;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.ReqInternet;

public class TimePageFragment extends Fragment {
    int page = 0;
    public final static String ARG_PAGE_KEY = "ARG_PAGE";
    private int pageIndex;
    DownRefreshList listView;
    ArrayList<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    LoadManager loadManager = null;
    AdapterSimple adapter;
    private TimeDish timeDish;
    private boolean isDataRequested = false;
    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        // The host activity must be a TimeDish, otherwise this cast throws ClassCastException.
        timeDish = (TimeDish) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance. A fragment created without them gets a null
        // Bundle here.
        pageIndex = getArguments().getInt(ARG_PAGE_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.a_time_fragment, container, false);
        listView = rootView.findViewById(R.id.refresh_listView);
        loadManager = timeDish.loadManager;
        // The flag is reset for each new view, so a recreated view builds its adapter and starts
        // loading again.
        isDataRequested = false;
        isViewCreated = true;
        loadDataIfReady();
        return rootView;
    }

    private void initAdapter() {
        adapter = new AdapterSimple(listView, dataList, R.layout.a_home_good_dish_item,
                new String[]{"name", "info", "img"}, new int[]{R.id.a_home_good_dish_item_name, R.id.a_home_good_dish_item_info, R.id.a_home_good_dish_item_img});
        if (!isDataRequested) {
            loadManager.showProgressBar();
            loadManager.setLoading(listView, adapter, true, new TimePageUpClick(this), new TimePageDownClick(this));
            isDataRequested = true;
        }

    }

    public static TimePageFragment newInstance(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAGE_KEY, page);
        TimePageFragment fragment = new TimePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before onCreateView. In that case loadDataIfReady does nothing and
        // refreshVisible skips the null loadManager, and loading starts once the view is created.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            refreshVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    protected void refreshVisible() {
        loadDataIfReady();
        if (loadManager != null) {
            if (dataList.size() == 0) {
                loadManager.showProgressBar();
            } else {
                loadManager.hideProgressBar();
            }
        }
    }

    protected void loadDataIfReady() {
        if (isViewCreated && isVisibleToUser && !isDataRequested) {
            initAdapter();
        }
    }

    protected void onInvisible() {

    }

    protected boolean isVisibleToUser;
    protected boolean isViewCreated = false;

    void requestPage(boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts at page 1. From the initial page 0, the first load-more also asks
            // for page 1.
            page = 1;
        } else {
            page++;
        }
        loadManager.changeMoreBtn(50, -1, -1, page, dataList.size() == 0);
        String url = StringManager.dishListsUrl;
        // For pageIndex 2 and page 3, this is "timeType=2&page=3".
        String parame = "timeType=" + pageIndex + "&page=" + page;
        ReqInternet.in().doPost(url, parame, new TimeLoadCallback(this, timeDish, isRefresh));
    }

    int timeTypeValue;
}
