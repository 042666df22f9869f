/*
 * Shows a page's load state: a centred progress bar over the root, and a footer button under a
 * list reading loading, retry, more or no more. setLoading installs the button and starts the
 * first load, and the page's load code then reports back through changeMoreBtn and loadOver.
 * moreBtn is shared and points at the button of whichever list last triggered a load.
 */
package acore.Logic.load;

import acore.widget.DownRefreshList;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面加载状态：整页的加载进度，列表底部的加载更多按钮
 */
public class LoadManager {
    public static String token = "";

    final Activity activity;
    private final ProgressBar progressBar;
    /** 最近一次触发加载的列表的底部按钮 */
    TextView moreBtn;

    public LoadManager(Activity activity, ViewGroup root) {
        this.activity = activity;
        progressBar = new ProgressBar(activity);
        progressBar.setVisibility(View.GONE);
        // The FrameLayout params assume root is a FrameLayout, as BaseActivity supplies; being
        // added last, the bar draws above the content.
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    public void setLoading(ListView list, ListAdapter adapter, boolean hasMore, View.OnClickListener loadMore) {
        addMoreBtn(list, adapter, hasMore, loadMore);
        // The first load is called directly rather than through the wrapper, because addMoreBtn
        // has just set moreBtn.
        loadMore.onClick(moreBtn);
    }

    public void setLoading(DownRefreshList list, ListAdapter adapter, boolean hasMore, View.OnClickListener loadMore, View.OnClickListener refresh) {
        addMoreBtn(list, adapter, hasMore, loadMore);
        // Pull-to-refresh goes through LoadRefreshListener, so moreBtn switches back to this
        // list's button before the refresh runs.
        list.setOnRefreshListener(new LoadRefreshListener(this, moreBtn, refresh));
        refresh.onClick(list);
    }

    private void addMoreBtn(ListView list, ListAdapter adapter, boolean hasMore, View.OnClickListener loadMore) {
        moreBtn = new TextView(activity);
        moreBtn.setGravity(Gravity.CENTER);
        // This is 15 dp in pixels, for example 30 px at density 2.
        int padding = (int) (15 * activity.getResources().getDisplayMetrics().density);
        moreBtn.setPadding(0, padding, 0, padding);
        moreBtn.setText("加载更多");
        moreBtn.setOnClickListener(new LoadRefreshListener(this, moreBtn, loadMore));
        // The footer is shown only when hasMore, but the button still exists and takes text
        // updates.
        if (hasMore) list.addFooterView(moreBtn, null, false);
        list.setAdapter(adapter);
    }

    /** 一次加载结束 */
    public void loadOver(int flag, int nowPage, boolean isBlankSpace) {
        hideProgressBar();
    }

    /**
     * flag>=50且数量为-1：开始加载；flag<50：加载失败，返回上一页以便重试；否则按本页数量显示加载更多或没有更多
     * @return 之后使用的页数
     */
    public int changeMoreBtn(int flag, int everyPage, int actPageSize, int nowPage, boolean isBlankSpace) {
        if (moreBtn == null) return nowPage;
        moreBtn.setVisibility(View.VISIBLE);
        if (flag >= 50 && everyPage == -1 && actPageSize == -1) {
            setMoreBtn("加载中…", false);
        } else if (flag < 50) {
            setMoreBtn("加载失败，点击重试", true);
            // A failed request steps back one page so the retry asks for the same page again; page
            // 3 becomes 2, and page 0 stays 0.
            return nowPage > 0 ? nowPage - 1 : nowPage;
        } else if (actPageSize > 0 && actPageSize >= everyPage) {
            setMoreBtn("加载更多", true);
        } else {
            setMoreBtn(isBlankSpace ? "暂无数据" : "没有更多了", false);
        }
        return nowPage;
    }

    private void setMoreBtn(String text, boolean enabled) {
        moreBtn.setText(text);
        moreBtn.setEnabled(enabled);
    }
}
