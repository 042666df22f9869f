/*
 * Checks the meal-time screen, whose ViewPager holds one DownRefreshList per meal, against a local
 * ApiServer. Opening with timeType=2 selects the second page, which loads at once, while the other
 * page stays without an adapter until its tab is tapped. The static helpers read the dish codes a
 * list shows, pull a list down to refresh, and page a meal forward to its end and back to page 1.
 */
package amodule.activity;

import static amodule.activity.AllClassisfyTest.open;
import static amodule.activity.WeekDishTest.loadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import acore.tools.StringManager;
import acore.widget.DownRefreshList;
import amodule.activity.main.Await;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import apiserver.ApiServer;
import com.garretix.children.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeDishTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start(0);
        StringManager.setApiUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Codes of the dish rows (ads left out) the list shows. */
    static List<String> codes(DownRefreshList list) {
        List<String> codes = new ArrayList<>();
        // A page that has never loaded has no adapter, so it gives an empty list instead of
        // failing on the cast.
        if (list.getAdapter() == null) return codes;
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) rows.getItem(i);
            if (row.get("isAd") == null) codes.add((String) row.get("code"));
        }
        return codes;
    }

    /** Scrolls back to the refresh row at the top, as a user does, then pulls it down. */
    static void pullDown(DownRefreshList list) {
        // Scrolls up by ten list heights to reach the top, then feeds one straight drag of 400
        // pixels downward, all three events stamped with the same time.
        list.scrollListBy(-10 * list.getHeight());
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 400, 0));
    }

    /** Page up (load more) appends the meal's last 2 dishes; page down (pull to refresh) starts again at page 1. */
    static void pageUpAndDown(DownRefreshList list, String firstCode) throws Exception {
        // The end text comes back at once; the two added dishes make 12, and a second load still
        // shows the end.
        assertEquals("没有更多了", loadMore(list));
        assertEquals(12, codes(list).size());
        assertEquals("没有更多了", loadMore(list));
        pullDown(list);
        // A pull-down refresh replaces the rows with page 1 again, so the count falls back to 10
        // and the first code is page 1's first dish.
        Await.until(() -> codes(list).size() == 10);
        assertEquals(10, codes(list).size());
        assertEquals(firstCode, codes(list).get(0));
    }

    static DownRefreshList page(TimeDish act, int index) {
        return act.timeViews.get(index).findViewById(R.id.refresh_listView);
    }

    @Test
    public void mealPagesLoadTheirOwnListsWhenShown() throws Exception {
        TimeDish act = Robolectric.buildActivity(TimeDish.class, open("timeDish.app?timeType=2")).setup().get();
        ViewPager pager = act.findViewById(R.id.time_viewpager);
        // timeType=2 selects pager item 1.
        assertEquals(1, pager.getCurrentItem());
        DownRefreshList lunch = page(act, 1), breakfast = page(act, 0);
        // Unlike codes, the outer adapter count also includes ad rows and the header and footer
        // views.
        Await.until(() -> codes(lunch).size() == 10 && lunch.getAdapter().getCount() == 14);
        assertEquals("113", codes(lunch).get(0));
        // 1 + 3 steps over one header view in the wrapper to read row 3 of the wrapped rows, which
        // is an ad.
        assertEquals("2", ((Map<?, ?>) lunch.getAdapter().getItem(1 + 3)).get("isAd"));
        // The breakfast page is not loaded while another page is shown.
        assertNull(breakfast.getAdapter());

        act.findViewById(R.id.time_tab_1).performClick();
        assertEquals(0, pager.getCurrentItem());
        Await.until(() -> codes(breakfast).size() == 10);
        assertEquals("101", codes(breakfast).get(0));
        // Loading breakfast leaves lunch's ten dishes as they were.
        assertEquals(10, codes(lunch).size());
        pageUpAndDown(breakfast, "101");
    }
}
