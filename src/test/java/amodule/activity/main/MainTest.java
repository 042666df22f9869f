/*
 * Checks the Main tab host and the MainMore screen under Robolectric. One test checks that Main
 * keeps itself in the static Main.instance while it is alive, switches tabs by activity class, and
 * starts a non-tab class as a separate activity. Another replays app starts with the online config
 * loaded. The download guide appears on each of the first three starts, the fourth start leaves no
 * dialog showing, and the fifth start shows the rating prompt, which unlocks favourites once
 * rated. start() and dialogWith() both depend on Robolectric's latest-dialog tracking.
 */
package amodule.activity.main;

import static com.xh.ViewFinder.byText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import acore.Logic.OnlineConfigTest;
import acore.ShellTestSupport;
import acore.tools.FavorManager;
import acore.tools.GoodCommentManager;

import amodule.activity.AllClassisfy;

import com.garretix.children.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void mainHostsHomeClassifyAndMoreTabsAndSwitchesByClass() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        // Main.instance is set during setup.
        assertSame(main, Main.instance);

        main.setCurrentTabByClass(MainPerfectClassify.class);
        // The tab tag is the activity's simple class name.
        assertEquals("MainPerfectClassify", main.getTabHost().getCurrentTabTag());
        // a screen that is no tab is opened on its own
        main.setCurrentTabByClass(AllClassisfy.class);
        assertEquals(AllClassisfy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        controller.destroy();
        // After destroy, the static no longer holds the destroyed activity.
        assertNull(Main.instance);
    }

    /** Starts Main and runs the app for 10 s: the guide comes after 5 s, the rating prompt after 9 s. */
    private static ActivityController<Main> start() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        // Idling ten seconds of simulated main-looper time fires both delayed dialogs before start
        // returns.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return controller;
    }

    private static Dialog dialogWith(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is showing and contains a view with this text.
        // Only the newest dialog is checked, so one still open beneath it is missed.
        return dialog != null && dialog.isShowing() && byText(dialog.getWindow().getDecorView(), text) != null ? dialog : null;
    }

    @Test
    public void mainGuidesToTheOtherAppUpToItsLimitThenAsksForARatingThatUnlocksFavourites() throws Exception {
        ShellTestSupport.resetFavourGate();
        OnlineConfigTest.loadFromTheStandInServer();
        // Each pass builds a fresh Main, which counts as one start.
        for (int i = 0; i < 3; i++) {
            Main main = start().get();
            Dialog guide = dialogWith("更多菜谱尽在新应用");
            assertTrue("guide on start " + (i + 1), guide != null);
            byText(guide.getWindow().getDecorView(), "去下载").performClick();
            assertFalse(guide.isShowing());
            // The download button dismisses the guide and opens the other app's market page.
            assertEquals("market://details?id=com.cookbook.guide", shadowOf(main).getNextStartedActivity().getDataString());
        }
        // The guide has been shown its three times: the rating prompt's counters start, and it asks on the next start.
        start();
        // The latest dialog here is the guide that was already closed, so this start showed
        // nothing new.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ActivityController<Main> controller = start();
        Main main = controller.get();
        Dialog prompt = dialogWith("喜欢这个应用吗");
        assertTrue(prompt != null);
        // Favourites stay locked until a rating is counted.
        assertFalse(FavorManager.getInstance().isCanFavor(main));
        byText(prompt.getWindow().getDecorView(), "去好评").performClick();
        assertEquals("market://details?id=com.garretix.children", shadowOf(main).getNextStartedActivity().getDataString());
        // back from rating after the wait that counts it as rated
        GoodCommentManager.waitSeconds = 0;
        // Pausing and resuming plays the return from the market page.
        controller.pause().resume();
        assertTrue(FavorManager.getInstance().isCanFavor(main));
    }

    @Test
    public void moreListsTheOnlineEntriesAndOpensEachInTheWebPage() throws Exception {
        OnlineConfigTest.loadFromTheStandInServer();

        MainMore more = Robolectric.buildActivity(MainMore.class).setup().get();
        ViewGroup list = more.findViewById(R.id.more_list);
        // The config loaded above yields exactly one entry.
        assertEquals(1, list.getChildCount());
        TextView entry = (TextView) list.getChildAt(0);
        assertEquals("用户协议", entry.getText().toString());
        entry.performClick();
        Intent web = shadowOf(more).getNextStartedActivity();
        assertEquals("amodule.activity.WebActivity", web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("title"));
        // The agreement page is a bundled asset, so the web page needs no network.
        assertEquals("file:///android_asset/user_agreement.html", web.getStringExtra("url"));
    }
}
