/*
 * Checks the week-dish list screen against a local ApiServer and holds two static helpers that
 * HotDishTest and TimeDishTest also use. dishes counts the rows that are not ads, and loadMore
 * taps the footer and waits for the result. The test reads page 1 with two ads, loads a shorter
 * page 2 that ends the list, and opens a dish from the first row.
 */
package amodule.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import acore.tools.StringManager;
import amodule.activity.main.Await;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import apiserver.ApiServer;
import com.garretix.children.R;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeekDishTest {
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

    static long dishes(java.util.List<Map<String, String>> rows) {
        // A row counts as a dish when it has no isAd key.
        return rows.stream().filter(m -> m.get("isAd") == null).count();
    }

    /** Clicks the list's load-more footer and waits for its text to settle; returns the text. */
    static String loadMore(ListView list) throws InterruptedException {
        ListAdapter adapter = list.getAdapter();
        // The wrapper's last position is the footer; asking for that view gives back the footer
        // itself, so its text changes as the load runs.
        TextView more = (TextView) adapter.getView(adapter.getCount() - 1, null, list);
        more.performClick();
        // Any text not starting with the loading prefix counts as settled, so the result may be
        // more to load, the end, or a retry offer after a failure.
        Await.until(() -> !more.getText().toString().startsWith("加载中"));
        return more.getText().toString();
    }

    @Test
    public void pagesUntilServerHasNoMoreAndRowOpensDish() throws Exception {
        WeekDish act = Robolectric.buildActivity(WeekDish.class, new Intent()).setup().get();
        ListView list = act.findViewById(R.id.listview);
        // Twelve entries holding ten dishes leave two ads, at positions 3 and 7.
        Await.until(() -> dishes(act.dishList) == 10 && act.dishList.size() == 12);
        assertEquals("2", act.dishList.get(3).get("isAd"));
        assertEquals("2", act.dishList.get(7).get("isAd"));

        // the second page is shorter than the first: the end is shown at once
        assertEquals("没有更多了", loadMore(list));
        assertEquals(16, dishes(act.dishList));
        // After one load-more, page reads 2.
        assertEquals(2, act.page);

        // Row 0 is a dish here, since no ad sits at the top of this list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("西红柿炒鸡蛋", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals("2.5万浏览", ((TextView) row.findViewById(R.id.item_look)).getText().toString());
        row.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(DishDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("113", next.getStringExtra("code"));
    }
}
