/*
 * Drives the Welcome launch screen under Robolectric through its first-run privacy dialog, the
 * agreement links, the permission gate and the splash ad, and through a second launch that skips
 * the dialog. Each test starts a local ApiServer, points StringManager at it and replaces the
 * RxJava computation scheduler; tearDown undoes both. The helpers build the activity and drain the
 * main looper, tap a labelled view in the newest dialog, and drain the started-activity queue down
 * to its last intent. Dialogs are always read through ViewFinder, so each step sees only whichever
 * dialog was shown most recently.
 */
package com.garretix.children;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import acore.tools.StringManager;

import amodule.activity.WebActivity;
import amodule.activity.main.Await;

import apiserver.ApiServer;

import com.garretix.children.permission.PermissionsActivity;
import com.privacylib.PrivacyManager;
import com.xh.ViewFinder;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    ApiServer server;
    Application app;
    ActivityController<Welcome> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port; baseUrl reports the real one, so API calls made
        // by Welcome reach this server.
        server = ApiServer.start(0);
        StringManager.setApiUrl(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // the splash chain's 8 s timeout runs on the test's clock, not on the host's speed
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
    }

    @After
    public void tearDown() {
        // Clears the TestScheduler handler installed in setUp so it does not carry over into later
        // tests.
        RxJavaPlugins.reset();
        server.stop();
    }

    /**
     * setup() runs create, start and resume. Idling the looper afterwards runs posted work, so the
     * privacy dialog is already latestDialog when this returns. The controller is kept for the
     * pause and resume calls used by the gate tests.
     */
    Welcome firstStart() {
        controller = Robolectric.buildActivity(Welcome.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Matches the label exactly in the newest dialog. If nothing matches, inLatestDialog returns
     * null and performClick throws. The idle lets whatever the click posts to the main thread run
     * before the next assertion.
     */
    static void tap(String text) {
        ViewFinder.inLatestDialog(text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each getNextStartedActivity call removes one intent from the shadow's queue. The loop
     * therefore empties the queue and returns the newest intent, or null if none was started.
     * Tests also call it only to clear the queue, so a later call sees just the intents started
     * after that point.
     */
    static Intent lastStarted(Activity activity) {
        Intent last = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    /** The agreement link spans in the privacy dialog's text, user agreement first. */
    static void clickLink(int index) {
        // An index past the number of link spans throws ArrayIndexOutOfBoundsException. The span
        // receives the TextView itself as the clicked widget.
        TextView text = findLinkText(ViewFinder.latestDialog().getWindow().getDecorView());
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        spans[index].onClick(text);
    }

    /**
     * Depth-first search that returns the first TextView whose text is Spanned and carries at
     * least one ClickableSpan, or null when the tree has none.
     */
    static TextView findLinkText(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                && ((Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).length(), ClickableSpan.class).length > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findLinkText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void declineShowsTheWarningWhoseGoAgreeReopensThePrivacyDialogAndExitCloses() {
        Welcome welcome = firstStart();
        Dialog privacy = ViewFinder.latestDialog();
        assertTrue(privacy.isShowing());
        tap("不同意");
        assertFalse(privacy.isShowing());
        // The warning dialog is located by its full text, so any change to that wording breaks
        // this assertion.
        assertTrue(ViewFinder.inLatestDialog("您需同意并接受《用户协议》和《隐私政策》全部条款后才可使用我们的服务") != null);
        tap("去同意");
        // The same Dialog object is shown again rather than a new one being built.
        assertTrue(privacy.isShowing());
        tap("不同意");
        tap("退出应用");
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void eachAgreementLinkOpensItsPageInTheWebActivity() {
        Welcome welcome = firstStart();
        clickLink(0);
        Intent user = lastStarted(welcome);
        assertEquals(WebActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("用户协议", user.getStringExtra("title"));
        // Building WebActivity from the captured intent replays the start the system would
        // perform, so the asset URL, title and mixed-content mode all come from that intent's
        // extras.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, user).setup().get();
        assertEquals("file:///android_asset/user_agreement.html", shadowOf((WebView) web.findViewById(R.id.commonWebView)).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) web.findViewById(R.id.commonWebView)).getSettings().getMixedContentMode());

        clickLink(1);
        // The earlier lastStarted call already emptied the queue, so this returns only the intent
        // started by the second link.
        Intent privacy = lastStarted(welcome);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私协议", privacy.getStringExtra("title"));
        assertTrue(privacy.getStringExtra("url").startsWith("http://appweb.vendor.example/vip/userPrivacy?"));
    }

    @Test
    public void agreeLeadsThroughThePermissionGateToTheSplashAdWhoseSkipLandsOnMain() throws Exception {
        Welcome welcome = firstStart();
        tap("同意");
        assertFalse(PrivacyManager.checkShowEnable(welcome));
        // Welcome starts the gate for a result with request code 10000. receiveResult below passes
        // the same intent, which lets the shadow route the answer back under that code.
        ShadowActivity.IntentForResult gate = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), gate.intent.getComponent().getClassName());
        assertEquals(10000, gate.requestCode);

        // the user grants both permissions; the gate answers Welcome before it resumes
        controller.pause();
        // Granting both permissions before the gate is built makes it finish during setup without
        // showing its own dialog, as the next assertion checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity permissions = Robolectric.buildActivity(PermissionsActivity.class, gate.intent).setup().get();
        assertTrue(permissions.isFinishing());
        shadowOf(welcome).receiveResult(gate.intent, shadowOf(permissions).getResultCode(), shadowOf(permissions).getResultIntent());
        controller.resume();
        assertFalse(welcome.isFinishing());

        View skip = welcome.findViewById(R.id.tv_skip);
        // Await.until polls until the ad's skip label is visible. The tap below then goes to a
        // different view, R.id.skip.
        Await.until(skip::isShown);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_bottom).getVisibility());
        // Empties the queue so the later lookup returns only the intent started by the skip tap.
        lastStarted(welcome);

        welcome.findViewById(R.id.skip).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("amodule.activity.main.Main", lastStarted(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void leavingThePermissionGateClosesTheAppWithoutMain() {
        Welcome welcome = firstStart();
        tap("同意");
        ShadowActivity.IntentForResult gate = shadowOf(welcome).getNextStartedActivityForResult();
        // Clears the started intents so the final assertNull checks that nothing was started after
        // the gate.
        lastStarted(welcome);
        controller.pause();
        Activity permissions = Robolectric.buildActivity(PermissionsActivity.class, gate.intent).setup().get();
        // Pressing back on the gate sets the result that Welcome receives, and Welcome then
        // finishes without starting Main.
        permissions.onBackPressed();
        shadowOf(welcome).receiveResult(gate.intent, shadowOf(permissions).getResultCode(), shadowOf(permissions).getResultIntent());
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertTrue(welcome.isFinishing());
        assertNull(lastStarted(welcome));
    }

    @Test
    public void aSecondLaunchGoesStraightToTheAdAndThenMain() throws Exception {
        // The isSecond extra plus permissions granted up front make Welcome skip both the privacy
        // dialog and the gate.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, Welcome.class).putExtra("isSecond", true);
        Welcome welcome = Robolectric.buildActivity(Welcome.class, intent).setup().get();
        View skip = welcome.findViewById(R.id.tv_skip);
        Await.until(skip::isShown);
        // Robolectric resets shadow state between tests, so a null here means this launch showed
        // no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(lastStarted(welcome));

        // the ad stays 5 s, then the app goes on to Main
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        Intent main = lastStarted(welcome);
        assertEquals("amodule.activity.main.Main", main.getComponent().getClassName());
        // The isSecond flag is forwarded to Main.
        assertTrue(main.hasExtra("isSecond"));
        assertTrue(welcome.isFinishing());
    }
}
