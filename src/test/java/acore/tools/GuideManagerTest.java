/*
 * Shows a guide dialog built from one guide map and checks that its confirm button downloads an
 * APK from a local server and starts an install intent for it. Each test gets a fresh LocalServer
 * serving DownLoadTest.APK at /caipu.apk and a new activity as GuideManager's context, and the
 * server is stopped afterwards.
 */
package acore.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import amodule.activity.main.Await;

import com.download.down.DownLoadTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import test.LocalServer;

import xh.basic.tool.UtilFile;

import static com.xh.ViewFinder.inLatestDialog;
import static com.xh.ViewFinder.latestDialog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideManagerTest {

    private LocalServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        DownLoadTest.clearFileProviderRoots();
        server = new LocalServer();
        server.bodies.put("/caipu.apk", DownLoadTest.APK);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // GuideManager keeps its context in a static field, so each test points it at its own
        // activity.
        GuideManager.context = activity;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Map<String, String> guide() {
        Map<String, String> map = new HashMap<>();
        map.put("pop_title", "推荐应用");
        map.put("pop_text", "下载更多美食菜谱");
        map.put("confirm_button_text", "立即下载");
        map.put("cancel_button_text", "不了");
        map.put("type", "1");
        map.put("name", "caipu");
        // The download URL points at the local server, so nothing leaves the machine.
        map.put("url", server.url("/caipu.apk"));
        return map;
    }

    @Test
    public void guideIsShownBelowItsLimitAndItsButtonDownloadsAndInstallsTheApp() throws Exception {
        GuideManager.showGuideDialog(guide(), 1, 2);
        assertTrue(GuideManager.shown);
        // Showing the guide also stores a count in the app-info preferences.
        assertEquals("2", UtilFile.loadShared(activity, FileManager.appInfoKey, FileManager.confirnCountKey));
        assertEquals("下载更多美食菜谱", inLatestDialog("下载更多美食菜谱").getText().toString());

        Dialog guideDialog = latestDialog();
        inLatestDialog("立即下载").performClick();
        assertFalse(guideDialog.isShowing());
        // The APK is saved under the camera directory with the guide's name as its file name.
        File apk = new File(FileManager.getCameraDir() + "caipu");
        // The download finishes off the main thread; peek waits without consuming the intent that
        // the next line takes.
        Await.until(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(DownLoadTest.APK.length, apk.length());
    }
}
