import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import acore.Logic.OnlineConfig;
import acore.tools.StringManager;
import amodule.activity.main.Await;
import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, as a device would: the stand-in API server on 127.0.0.1 (the API setting points
 * at it), then Robolectric launches the manifest's launcher activity and runs the main looper, launching each
 * activity the app starts in turn. Prints the activity reached, its visible texts and the dialog on top.
 * Run: mvn -q test -Dtest=AppStart [-Dapp.second=true] [-Dapp.seconds=15]
 * (Surefire's default pattern leaves this class out of the test run.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 takes any free port; baseUrl carries the one chosen.
        ApiServer server = ApiServer.start(0);
        // Set before the launch so the first requests already reach the local server.
        StringManager.setApiUrl(server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The device's user granted the app's runtime permissions in the system prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (Boolean.getBoolean("app.second")) {
            // app.second marks this as a repeat launch through the isSecond extra.
            intent.putExtra("isSecond", true);
            // The first launch left the online config stored; a second launch does not fetch it again.
            OnlineConfig.getInstance().updateOnlineConfig();
            // Blocks until the config is stored, so the launch does not race the fetch.
            Await.until(() -> OnlineConfig.getInstance().getConfigParamsJson(app) != null);
        }
        // app.seconds defaults to 15 and bounds how long the looper runs.
        Activity top = run(app, launch(intent), Long.getLong("app.seconds", 15));
        System.out.println("activity: " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        printTexts(top.getWindow().getDecorView(), "  ");
        if (top instanceof TabActivity) {
            // Robolectric's TabHost keeps a tab's content Intent without starting it; the host starts it here.
            TabHost.TabSpec tab = shadowOf(((TabActivity) top).getTabHost()).getCurrentTabSpec();
            // The tab's content gets a shorter run of 5 seconds.
            Activity content = run(app, launch(shadowOf(tab).getContentAsIntent()), 5);
            System.out.println("tab " + shadowOf(tab).getIndicatorLabel() + ": " + content.getClass().getName());
            printTexts(content.getWindow().getDecorView(), "  ");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, hence the isShowing
        // check.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        server.stop();
    }

    /** Runs the main looper for the given seconds, starting each activity the app starts; returns the last one. */
    private static Activity run(Application app, Activity top, long seconds) throws Exception {
        // Each pass idles 100 ms of looper time, so 15 seconds is 150 passes. The 50 ms real sleep
        // lets background threads deliver their results.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            Intent next;
            // Drains every start queued in this pass; the last one launched becomes the top.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                top = launch(next);
            }
        }
        return top;
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must be explicit, because its component names the class.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void printTexts(View view, String indent) {
        // A hidden view and its whole subtree are skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; nested groups print at the same indent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
