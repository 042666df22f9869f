/*
 * Tests WeekListAdControl, built with ad slots {3, 7} and a second argument of 2, under
 * Robolectric. load() wires the close, fail and success callbacks and the load callback into
 * events. It then loads ads for a key with default ids and idles the main looper so every callback
 * has run before the test continues. Tests merge ads into dish lists with getAdvertAndDishData,
 * bind rows with onAdShow, check clicks through ShadowLog, and cover paging, failed loads and an
 * unknown key. The static helpers dishes() and logged() are also imported by
 * FeedAndHomeAdControlTest.
 */
package amodule.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garretix.children.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import third.ad.tools.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ListAdControlTest {
    Activity activity;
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

    /**
     * Each dish map holds only "name" as "dish i". A mutable ArrayList is returned so the merge
     * can insert rows into it.
     */
    static ArrayList<Map<String, String>> dishes(int count) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Map<String, String> dish = new HashMap<>();
            dish.put("name", "dish " + i);
            list.add(dish);
        }
        return list;
    }

    /**
     * Scans every ShadowLog entry captured so far. The tag must match exactly, and the message
     * only needs to contain the text. Logs are not cleared here, so a match may come from any
     * earlier call in the same test.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(tag) && item.msg.contains(text)) return true;
        }
        return false;
    }

    View row(int layout) {
        return LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), false);
    }

    WeekListAdControl load(String key) {
        WeekListAdControl control = new WeekListAdControl(new int[]{3, 7}, 2);
        control.setAdCallback(new ListAdControl.AdCallback() {
            public void onAdClosed() { events.add("closed"); }
            public void onAdFailed() { events.add("failed"); }
            public void onAdSucc() { events.add("succ"); }
        });
        // The load callback is separate from AdCallback and is expected to fire before succ.
        control.setAdLoadCallBack(() -> events.add("loaded"));
        control.loadAd(activity, key, "gdt_default", "tt_default");
        shadowOf(Looper.getMainLooper()).idle();
        return control;
    }

    @Test
    public void weekAdsMergeIntoTheListBindAndHandClicksOn() throws Exception {
        WeekListAdControl control = load("weekID");
        assertEquals("[loaded, succ]", events.toString());
        List<Map<String, String>> list = control.getAdvertAndDishData(dishes(10), true);
        // 10 dishes plus 2 ads gives 12 rows.
        assertEquals(12, list.size());
        // slot 0: the open GDT ad; slot 1: GDT closed, so the open TT ad
        Map<String, String> gdt = list.get(3);
        assertEquals("gdt", gdt.get("adstyle"));
        Map<String, String> tt = list.get(7);
        assertEquals("tt", tt.get("adstyle"));
        // The "index" of the TT row is "1", its slot number.
        assertEquals("1", tt.get("index"));
        // Dishes 0-2 sit at 0-2 and the ad at 3, so dishes 3-5 move to 4-6 and the next ad takes
        // 7.
        assertEquals("dish 5", list.get(6).get("name"));

        View gdtRow = row(R.layout.dish_item);
        control.onAdShow(gdt, gdtRow);
        // onAdShow marks the ad map as shown.
        assertEquals("true", gdt.get("isShow"));
        assertEquals(View.VISIBLE, gdtRow.findViewById(R.id.ad_media_layout).getVisibility());
        assertEquals(View.GONE, gdtRow.findViewById(R.id.fl_tt_native_container).getVisibility());
        // the ad mark the SDK adds is moved into ad_logo_layout
        assertEquals(1, ((ViewGroup) gdtRow.findViewById(R.id.ad_logo_layout)).getChildCount());
        control.onAdClick(gdt, gdtRow);
        assertTrue(logged("garretixTag", "ad----onAdClick"));

        View ttRow = row(R.layout.dish_item);
        control.onAdShow(tt, ttRow);
        assertEquals(View.GONE, ttRow.findViewById(R.id.ad_native_container).getVisibility());
        ViewGroup ttContainer = ttRow.findViewById(R.id.fl_tt_native_container);
        assertEquals(View.VISIBLE, ttContainer.getVisibility());
        // Child 0 is the view the TT ad placed in the container, and clicking it reaches the ad's
        // listener.
        ttContainer.getChildAt(0).performClick();
        assertTrue(logged("ttAD", "onAdClicked"));

        // a reload that brings no GDT ad leaves the kept GDT row's click harmless
        AdTestSupport.setOnlineAdConfig("[{\"isShow\":\"2\",\"weekID\":[{\"type\":\"gdt\",\"adid\":\"\",\"isShow\":\"2\"}]}]");
        AdTestSupport.resetSingletons();
        control.loadAd(activity, "weekID", "gdt_default", "tt_default");
        shadowOf(Looper.getMainLooper()).idle();
        // There is no assertion here: the test passes as long as the click on the kept GDT row
        // does not throw.
        control.onAdClick(gdt, gdtRow);
    }

    @Test
    public void pagedListsTakeTheRemainingSlots() {
        WeekListAdControl control = load("weekID");
        // too short for the slot at 7: only the first ad goes in
        List<Map<String, String>> list = control.getAdvertAndDishData(dishes(5), true);
        // 5 dishes plus the ad at 3 gives 6 rows with indices 0-5, so slot 7 stays unused.
        assertEquals(6, list.size());
        assertEquals("gdt", list.get(3).get("adstyle"));
        // the next page continues with the second slot
        list.addAll(dishes(5));
        // Passing false continues the earlier page instead of starting over, and the list is
        // changed in place. Its 11 rows plus the TT ad at 7 gives 12.
        control.getAdvertAndDishData(list, false);
        assertEquals(12, list.size());
        assertEquals("tt", list.get(7).get("adstyle"));
    }

    @Test
    public void failedLoadReportsItsErrorAndLeavesTheList() throws Exception {
        // Both ad types have empty adids, so both loads fail.
        AdTestSupport.setOnlineAdConfig("[{\"isShow\":\"2\",\"weekID\":["
                + "{\"type\":\"gdt\",\"adid\":\"\",\"isShow\":\"2\"},{\"type\":\"tt\",\"adid\":\"\",\"isShow\":\"2\"}]}]");
        WeekListAdControl control = load("weekID");
        // Only succ is recorded: the load callback never fires when both loads fail.
        assertEquals("[succ]", events.toString());
        assertTrue(logged("GDT", "onNoAD: "));
        assertTrue(logged("ttAD", "express onError: "));
        List<Map<String, String>> list = control.getAdvertAndDishData(dishes(10), true);
        assertEquals(10, list.size());
        // Row 3 holds a plain dish, not an ad.
        assertFalse(list.get(3).containsKey("adstyle"));
    }

    @Test
    public void closedSlotLoadsNothing() {
        // The key does not appear in the config, so its slot counts as closed.
        load("noSuchID");
        assertEquals("[closed]", events.toString());
    }
}
