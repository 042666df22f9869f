/*
 * Checks the hot-dish list screen against a local ApiServer: the first page with its single ad on
 * top, load-more paging through a failed request and its retry, the end of the list, and a dish
 * row opening DishDetail. It reuses the dishes counter and the loadMore footer helper from
 * WeekDishTest.
 */
package amodule.activity;

import static amodule.activity.WeekDishTest.dishes;
import static amodule.activity.WeekDishTest.loadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acore.tools.StringManager;
import amodule.activity.main.Await;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import apiserver.ApiServer;
import com.garretix.children.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotDishTest {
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

    @Test
    public void pagesUntilServerHasNoMoreAndRowOpensDish() throws Exception {
        HotDish act = Robolectric.buildActivity(HotDish.class, new Intent()).setup().get();
        ListView list = act.findViewById(R.id.listview);
        // Ten dishes among eleven entries in dishList means page 1 arrived together with its one
        // ad row.
        Await.until(() -> dishes(act.dishList) == 10 && act.dishList.size() == 11);
        // HotListAdControl puts its one slot first and fills the row's counts
        assertEquals("2", act.dishList.get(0).get("isAd"));
        assertTrue(act.dishList.get(0).get("browse").endsWith("浏览"));

        assertEquals("加载更多", loadMore(list));
        // a page that fails offers a retry, which asks for the same page again
        server.stop();
        assertEquals("加载失败，点击重试", loadMore(list));
        // The field is reassigned so tearDown stops the new server, and the API URL is set again
        // to the new server's base URL.
        server = ApiServer.start(0);
        StringManager.setApiUrl(server.baseUrl());
        assertEquals("加载更多", loadMore(list));
        // the last page is short: the end is shown at once
        assertEquals("没有更多了", loadMore(list));
        // After the last, short page, 36 dishes are held in all.
        assertEquals(36, dishes(act.dishList));

        // Position 1 is the first dish, because position 0 holds the ad.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("西红柿炒鸡蛋", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals("2.5万浏览", ((TextView) row.findViewById(R.id.item_look)).getText().toString());
        row.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(DishDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("113", next.getStringExtra("code"));
    }
}
