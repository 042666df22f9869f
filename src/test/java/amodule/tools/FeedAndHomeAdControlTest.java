/*
 * Checks ListFeedAdControl and HomeAdControl under Robolectric, reusing dishes() and logged() from
 * ListAdControlTest. A feed control with slots {3, 12} loads ads for "searchID1" and records its
 * callbacks in events. getAdvertAndDishData then inserts ad rows into a dish list, onAdShow binds
 * a row view, and clicks are checked through ShadowLog. The online ad config set through
 * AdTestSupport decides which ad types load. The static ad singletons are reset around every test
 * so one test's ads never reach another.
 */
package amodule.tools;

import static amodule.tools.ListAdControlTest.dishes;
import static amodule.tools.ListAdControlTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import amodule.view.HomeAdControl;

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

import third.ad.tools.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class FeedAndHomeAdControlTest {
    Activity activity;
    /**
     * Callback names in arrival order, compared as a string such as "[succ]".
     */
    final List<String> events = new ArrayList<>();

    /** The ad singletons outlive a test: each test starts and leaves them fresh. */
    @After
    public void tearDown() throws Exception {
        AdTestSupport.resetSingletons();
    }

    @Before
    public void setUp() throws Exception {
        AdTestSupport.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    View row(int layout) {
        // The FrameLayout parent supplies layout params, but attachToRoot false keeps the row
        // unattached.
        return LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), false);
    }

    ListFeedAdControl loadFeed() {
        // Ads go at positions 3 and 12 of the merged list.
        ListFeedAdControl control = new ListFeedAdControl(new int[]{3, 12});
        control.setAdCallback(new ListFeedAdControl.AdCallback() {
            public void onAdSucc() { events.add("succ"); }
            public void onAdFailed() { events.add("failed"); }
            public void onAdClosed() { events.add("closed"); }
        });
        control.loadAd(activity, "searchID1", "gdt_default", "tt_default");
        // Idling runs the load callbacks that were posted, so events is complete when loadFeed
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return control;
    }

    @Test
    public void feedAdsMergeIntoTheListAndBindTheFeedAd() throws Exception {
        ListFeedAdControl control = loadFeed();
        assertEquals("[succ]", events.toString());
        // slot 0 takes the GDT ad, slot 1 the TT ad (GDT is closed there)
        List<Map<String, String>> list = control.getAdvertAndDishData(dishes(15), true);
        // Trace for 15 dishes plus 2 ads: dishes 0-2 sit at 0-2, an ad at 3, dishes 3-10 at 4-11,
        // an ad at 12 and dishes 11-14 at 13-16, which gives 17 rows.
        assertEquals(17, list.size());
        assertEquals("gdt", list.get(3).get("adstyle"));
        Map<String, String> tt = list.get(12);
        assertEquals("tt", tt.get("adstyle"));

        View ttRow = row(R.layout.dish_item);
        control.onAdShow(tt, ttRow);
        View ttContainer = ttRow.findViewById(R.id.fl_tt_native_container);
        // Binding a "tt" row makes its native container visible.
        assertEquals(View.VISIBLE, ttContainer.getVisibility());
        assertTrue(logged("ttFeedAD", "onAdShow"));
        ttContainer.performClick();
        assertTrue(logged("ttFeedAD", "onAdClicked"));

        // a reload that brings no GDT ad leaves the kept GDT row's click harmless
        AdTestSupport.setOnlineAdConfig("[{\"isShow\":\"2\",\"searchID1\":[{\"type\":\"gdt\",\"adid\":\"\",\"isShow\":\"2\"}]}]");
        // Resetting drops the ads already held, so the reload below works from the new config.
        AdTestSupport.resetSingletons();
        control.loadAd(activity, "searchID1", "gdt_default", "tt_default");
        shadowOf(Looper.getMainLooper()).idle();
        // There is no assertion here: the test passes as long as clicking the kept row does not
        // throw.
        control.onAdClick(list.get(3), ttRow);
    }

    @Test
    public void failedFeedLoadReportsItsErrorAndLeavesTheList() throws Exception {
        // The only entry for searchID1 is a "tt" one with an empty adid, so the TT feed load
        // fails.
        AdTestSupport.setOnlineAdConfig("[{\"isShow\":\"2\",\"searchID1\":[{\"type\":\"tt\",\"adid\":\"\",\"isShow\":\"2\"}]}]");
        ListFeedAdControl control = loadFeed();
        // The callback still records succ, and the failure shows only in the log.
        assertEquals("[succ]", events.toString());
        assertTrue(logged("ttAD", "feed onError: "));
        // With no ads held, the merge adds nothing: 15 dishes in gives 15 rows out.
        assertNull(control.getAds());
        assertEquals(15, control.getAdvertAndDishData(dishes(15), true).size());
    }

    @Test
    public void homeAdGoesFirstBindsAndHandsClicksOn() {
        HomeAdControl.getInstance().getAdData(activity);
        // Delivers the home ad load's posted callbacks before the merge.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<Map<String, String>> list = HomeAdControl.getInstance().getAdvertAndDishData(dishes(5));
        Map<String, String> ad = list.get(0);

        View row = row(R.layout.a_home_caidan_item);
        ViewGroup imgContainer = row.findViewById(R.id.img_container);
        // The child count is taken before binding so the check can prove onAdShow adds exactly one
        // view.
        int children = imgContainer.getChildCount();
        HomeAdControl.getInstance().onAdShow(ad, row);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ad_native_container).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.fl_tt_native_container).getVisibility());
        assertEquals(children + 1, imgContainer.getChildCount());
        HomeAdControl.getInstance().onAdClick(ad, row);
        // The click is handed on and logged under the "GDT" tag.
        assertTrue(logged("GDT", "onAdClick: "));
    }
}
