/*
 * Drives the home screen against a local ApiServer; the home ads are fetched before the activity
 * is built, and setUp waits until page 1 yields ten menu rows. Helpers count menu rows by adapter
 * item type and click a view, then take the intent it started. The tests cover the ad row and the
 * menus, the banner and menu links, the head banner's auto-scroll and its stop on destroy, the
 * header shortcuts, paging on scroll until an empty page, and the go-top button.
 */
package amodule.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import acore.tools.StringManager;

import amodule.adapter.AdapterHomeCaiDan;
import amodule.view.HomeAdControl;
import amodule.view.HomeHeadManager;

import apiserver.ApiServer;

import com.garretix.children.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainHomePageNewTest {
    ApiServer server;
    MainHomePageNew home;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        StringManager.setApiUrl(server.baseUrl());
        // Welcome preloads the home ads at start
        HomeAdControl.getInstance().getAdData(RuntimeEnvironment.getApplication());
        home = Robolectric.buildActivity(MainHomePageNew.class).setup().get();
        // loading must also be false, so no request is still running when a test begins.
        Await.until(() -> !home.loading && menus() == 10);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    int menus() {
        int n = 0;
        for (int i = 0; i < home.dataList.size(); i++) {
            // Only TYPE_NORMAL items count, so the ad row at position 0 is left out.
            if (AdapterHomeCaiDan.TYPE_NORMAL.equals(home.adapter.getItemType(i))) n++;
        }
        return n;
    }

    Intent opened(View view) {
        view.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what the
        // click just started.
        return shadowOf(home).getNextStartedActivity();
    }

    String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsBannersMenusAndTheAdRow() throws Exception {
        assertEquals(AdapterHomeCaiDan.TYPE_AD, home.adapter.getItemType(0));
        Map<String, String> menu = home.dataList.get(1);
        assertEquals("201", menu.get("code"));
        // num has the form #, digits, 道菜谱, #.
        assertTrue(menu.get("num").matches("#\\d+道菜谱#"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_header_caidan).getVisibility());

        // the first banner page gets its picture and link from home/banner; it links to a dish
        View banner = ((ViewGroup) home.findViewById(R.id.home_header_banner)).findViewById(R.id.img_showUrl);
        // The banner gets its click listener only after its data has arrived, so the test waits
        // for that before clicking.
        Await.until(banner::hasOnClickListeners);
        Intent dish = opened(banner);
        assertEquals("amodule.activity.DishDetail", target(dish));
        assertEquals("113", dish.getStringExtra("code"));

        // a menu row opens its dish list
        Intent caidan = opened(home.adapter.getView(1, null, home.listView));
        assertEquals("amodule.activity.CaiDanDish", target(caidan));
        assertEquals("201", caidan.getStringExtra("code"));
    }

    @Test
    public void headBannerAutoScrollWrapsAfterItsLastPageAndStopsAtDestroy() throws Exception {
        // A separate HomeHeadManager is built on the home activity and given three pages whose
        // image URLs point at the test server.
        HomeHeadManager head = new HomeHeadManager(home);
        ViewPager pager = head.getHeadView().findViewById(R.id.home_listview_head_viewpager);
        ArrayList<Map<String, String>> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Map<String, String> item = new HashMap<>();
            item.put("name", "菜" + i);
            item.put("img", server.baseUrl() + "img/" + i + ".png");
            items.add(item);
        }
        head.setData(items, new ArrayList<>());
        pager.setCurrentItem(2);
        // the 5 s auto-scroll goes from the last of 3 pages back to the first
        Await.until(() -> pager.getCurrentItem() == 0);
        head.onDestroy();
        // Sleeping 5.5 s spans more than one interval; the page still being 0 after idling shows
        // no scroll ran after onDestroy.
        Thread.sleep(5500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void headerEntriesOpenTheirScreens() {
        assertEquals("amodule.activity.HomeSearch", target(opened(home.findViewById(R.id.home_header_search))));
        assertEquals("amodule.activity.AllClassisfy", target(opened(home.findViewById(R.id.home_header_class))));
        assertEquals("amodule.activity.HotDish", target(opened(home.findViewById(R.id.home_header_hot))));
        assertEquals("amodule.activity.WeekDish", target(opened(home.findViewById(R.id.home_header_week))));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilThereIsNoMore() throws Exception {
        // First visible 5 plus 8 visible equals the total of 13, so the end is reached and page 2
        // is requested; it brings two more menus.
        shadowOf(home.listView).getOnScrollListener().onScroll(home.listView, 5, 8, 13);
        Await.until(() -> !home.loading && menus() == 12);
        // page 3 is empty: after it, reaching the end asks for nothing more
        shadowOf(home.listView).getOnScrollListener().onScroll(home.listView, 10, 6, 16);
        Await.until(() -> !home.loading);
        // After the empty page the same scroll starts no request, so loading is false at once,
        // checked without waiting.
        shadowOf(home.listView).getOnScrollListener().onScroll(home.listView, 10, 6, 16);
        assertFalse(home.loading);
        assertEquals(12, menus());
        // the ad row stays once at the top, whatever the number of pages
        assertEquals(13, home.dataList.size());
    }

    @Test
    public void goTopShowsFurtherDownAndReturnsToTheTop() {
        // Binding the row at position 5 is enough to show the button.
        home.adapter.getView(5, null, home.listView);
        assertEquals(View.VISIBLE, home.goTopButton.getVisibility());
        home.listView.setSelection(8);
        // Clicking hides the button at once; the jump to the top appears only after the looper
        // runs.
        home.goTopButton.performClick();
        assertEquals(View.GONE, home.goTopButton.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, home.listView.getFirstVisiblePosition());
    }
}
