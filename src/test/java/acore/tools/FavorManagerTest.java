/*
 * Checks the favourite gate. Once the online config is loaded, favouriting stays locked until the
 * user taps the unlock hint, goes to the market page and comes back after
 * GoodCommentManager.waitSeconds. A return that comes too early does not count later.
 */
package acore.tools;

import static com.xh.ViewFinder.byText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acore.Logic.OnlineConfigTest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import acore.ShellTestSupport;

@RunWith(RobolectricTestRunner.class)
public class FavorManagerTest {
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // Clears the singletons and sets waitSeconds back to 5, because statics outlive earlier
        // tests.
        ShellTestSupport.resetFavourGate();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without the online switch favourites are always open.
        assertTrue(FavorManager.getInstance().isCanFavor(activity));
        OnlineConfigTest.loadFromTheStandInServer();
    }

    private void tap(String text) {
        // Clicks the labelled button in the newest dialog, which must then close and start the
        // market details page.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        byText(dialog.getWindow().getDecorView(), text).performClick();
        assertFalse(dialog.isShowing());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.garretix.children", market.getDataString());
    }

    @Test
    public void favourWaitsForTheUnlockRating() {
        FavorManager favor = FavorManager.getInstance();
        assertFalse(favor.isCanFavor(activity));
        favor.showHint(activity);
        tap("去解锁");
        favor.setStictis(activity);
        assertFalse("back at once: not rated", favor.isCanFavor(activity));
        GoodCommentManager.waitSeconds = 0;
        favor.setStictis(activity);
        // waitSeconds is 0 now, but the early return above already failed this try, so a second
        // call still leaves favouriting locked.
        assertFalse("a failed try is not counted again later", favor.isCanFavor(activity));
        favor.showHint(activity);
        tap("去解锁");
        // After a fresh tap, a call with no wait required is the first try that meets the wait, so
        // favouriting unlocks.
        GoodCommentManager.waitSeconds = 0;
        favor.setStictis(activity);
        assertTrue(favor.isCanFavor(activity));
    }
}
