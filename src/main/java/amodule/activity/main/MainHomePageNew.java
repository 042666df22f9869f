/*
 * Home list with a header and paged menu rows. HomeListScrollListener calls loadData when the last
 * row is visible, and onCreate calls it once for page 1. loadData returns early while loading is
 * true or when the last page added nothing. Otherwise it posts the next page number with a
 * HomeDishLoadCallback bound to this page. The home ad singleton follows this activity's resume
 * and destroy.
 */
package amodule.activity.main;

import acore.tools.StringManager;

import amodule.adapter.AdapterHomeCaiDan;
import amodule.view.HomeAdControl;
import amodule.view.HomeHeaderViewManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garretix.children.R;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.ReqInternet;

/**
 * 首页：头部轮播与入口，分页的菜单列表，回到顶部
 */
public class MainHomePageNew extends Activity {

    View goTopButton;
    ListView listView;
    HomeHeaderViewManager headerManager;
    ArrayList<Map<String, String>> dataList = new ArrayList<>();
    AdapterHomeCaiDan adapter;
    boolean loading;
    private int page;
    /** 上一页请求前的最后一行；新页接在末尾，末行没变说明没有更多了（广告只插在前面） */
    private Map<String, String> lastRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_main_home);
        listView = findViewById(R.id.listview);
        goTopButton = findViewById(R.id.go_top);
        goTopButton.setOnClickListener(new HomeTopButtonClickListener(this));
        headerManager = new HomeHeaderViewManager(this);
        listView.addHeaderView(headerManager.getHeaderView());
        adapter = new AdapterHomeCaiDan(listView, this, dataList);
        adapter.setHomeAdapterCallBack(new HomeCaiDanPositionCallback(this));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new HomeListScrollListener(this));
        loadData();
    }

    void loadData() {
        Map<String, String> last = dataList.isEmpty() ? null : dataList.get(dataList.size() - 1);
        // The check compares by identity. E.g. the list is empty, so last is null and page 1 is
        // requested. After rows arrive, last is a new map that differs from lastRow, so page 2 is
        // requested. If a reply adds no rows, last is still lastRow and no more requests are made.
        if (loading || (last != null && last == lastRow)) return;
        loading = true;
        lastRow = last;
        // Page restarts at 1 whenever the list is empty, and otherwise goes up by one per request.
        page = last == null ? 1 : page + 1;
        ReqInternet.in().doPost(StringManager.homeCaiDanUrl, "page=" + page, new HomeDishLoadCallback(this, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        HomeAdControl.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        // The ad singleton is torn down before super.onDestroy runs.
        HomeAdControl.getInstance().onDestroy();
        super.onDestroy();
    }
}
