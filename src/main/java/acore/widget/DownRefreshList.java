/*
 * ListView with a pull-down header. When the list is at its top, dragging down grows a header row
 * by half the finger distance. Releasing past 50 dp starts a refresh through the listener, and the
 * header stays open until onRefreshComplete collapses it.
 */
package acore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表，第0行是刷新提示
 */
public class DownRefreshList extends ListView {
    private TextView header;
    private int headerHeight;
    /**
     * Y where the pull began, or -1 when no pull is being tracked.
     */
    private float startY = -1;
    private boolean refreshing;
    private View.OnClickListener refreshListener;

    public DownRefreshList(Context context) {
        super(context);
        init(context);
    }

    public DownRefreshList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownRefreshList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // The collapsed height is 1 px; headerHeight is the 50 dp release threshold, for example
        // 150 px at density 3.
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addHeaderView(header, null, false);
    }

    public void setOnRefreshListener(View.OnClickListener listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(1);
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.setText(refreshing ? "正在刷新…" : height >= headerHeight ? "松开刷新" : "下拉刷新");
        header.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The list counts as at top when the first row is visible and not scrolled above
                // the list's edge.
                boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
                if (startY < 0 && atTop) startY = ev.getY();
                // Halved, so a 200 px drag opens the header to 100 px.
                int pull = (int) (ev.getY() - startY) / 2;
                if (startY >= 0 && !refreshing) {
                    setHeaderHeight(Math.max(pull, 1));
                    // Consuming the event stops the list scrolling while the header grows; a zero
                    // or upward drag falls through to normal scrolling.
                    if (pull > 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                // A refresh fires only if the released header reached the threshold and a listener
                // is set. Further pulls are then ignored until onRefreshComplete.
                if (!refreshing && header.getLayoutParams().height >= headerHeight && refreshListener != null) {
                    refreshing = true;
                    setHeaderHeight(headerHeight);
                    refreshListener.onClick(this);
                } else if (!refreshing) {
                    setHeaderHeight(1);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
