/*
 * Tests DownLoad, ReqInternetFile and VersionUpload against a LocalServer. The server serves APK,
 * a fixed byte array that every run rebuilds the same way. DownLoad tests follow one download from
 * the progress dialog through the callback to the notification. Its saved click intent is then
 * replayed into NotificationClick to reach the installer intent. VersionUpload is subclassed as
 * AppUpdate, with the current version fixed at "3.0.0" and the test activity as host, to check the
 * offer dialogs, the listener events and the saved file. setUp clears FileProvider's cached roots
 * before anything resolves a file URI.
 */
package com.download.down;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.download.RecordingCallBack;
import com.download.acore.NotificationClick;
import com.download.acore.ReqInternetFile;
import com.garretix.children.R;

import amodule.activity.main.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import test.LocalServer;

import xh.basic.internet.InterCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.xh.ViewFinder.inLatestDialog;
import static com.xh.ViewFinder.latestDialog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownLoadTest {

    /**
     * Public so that ContainersTest serves exactly the same bytes.
     */
    public static final byte[] APK = new byte[20000];

    static {
        // A fixed seed makes the 20000 bytes the same on every run.
        new Random(7).nextBytes(APK);
    }

    private LocalServer server;
    private Activity activity;
    private String dir;

    /** FileProvider keeps the roots it resolved; each Robolectric test has its own external storage dir */
    public static void clearFileProviderRoots() throws ReflectiveOperationException {
        // A private static map, reached by reflection, that the test clears in place.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        clearFileProviderRoots();
        server = new LocalServer();
        server.bodies.put("/caipu.apk", APK);
        server.bodies.put("/update.apk", APK);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xhtest/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Notification lastNotification() {
        List<Notification> all = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Asserts exactly one notification, so the helper fails if a download posted none or more
        // than one.
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void downloadShowsProgressThenCompletionAndHandsTheFileOn() throws Exception {
        DownLoad load = new DownLoad(activity);
        RecordingCallBack callBack = new RecordingCallBack();
        // The progress dialog is created and shown here, before the download starts.
        load.setDownLoadTip("开始下载", "菜谱.apk", "正在下载", R.drawable.ic_launcher, false);
        assertTrue(load.progressDialog.isShowing());
        load.starDownLoad(server.url("/caipu.apk"), dir, "caipu.apk", true, callBack);
        Await.until(() -> callBack.file != null);

        assertEquals("[start, ok]", callBack.events.toString());
        // dir ends in '/', so the file path is simply dir plus the file name.
        assertEquals(dir + "caipu.apk", callBack.file.getPath());
        assertArrayEquals(APK, Files.readAllBytes(callBack.file.toPath()));
        assertFalse(load.progressDialog.isShowing());
        // getSavedIntent reads the intent wrapped in the notification's pending intent.
        Intent click = shadowOf(lastNotification().contentIntent).getSavedIntent();
        assertTrue(click.getBooleanExtra("isDownOk", false));
        Uri uri = click.getParcelableExtra("uri");
        // The file is handed on as a content URI from FileProvider, not as a plain file path.
        assertEquals("content", uri.getScheme());

        // tapping the notification opens the installer for the downloaded file
        Robolectric.buildActivity(NotificationClick.class, click).create();
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(uri, install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadReportsTheErrorAndAFailureNotification() throws Exception {
        DownLoad load = new DownLoad(activity);
        RecordingCallBack callBack = new RecordingCallBack();
        load.setDownLoadTip("开始下载", "菜谱.apk", "正在下载", R.drawable.ic_launcher, false);
        // "/missing" has no body on the server, so the request fails.
        load.starDownLoad(server.url("/missing"), dir, "missing.apk", true, callBack);
        Await.until(() -> callBack.error != null);

        assertEquals("[start, error]", callBack.events.toString());
        assertNull(callBack.file);
        assertFalse(load.progressDialog.isShowing());
        assertTrue(shadowOf(lastNotification().contentIntent).getSavedIntent().getBooleanExtra("isFail", false));
    }

    @Test
    public void progressDialogTurnedOffIsNotShown() {
        DownLoad load = new DownLoad(activity);
        // Set before setDownLoadTip, which is where the other tests get their dialog, so no dialog
        // is ever made.
        load.setShowProgressDialog(false);
        load.setDownLoadTip("开始下载", "菜谱.apk", "正在下载", R.drawable.ic_launcher, false);
        assertNull(load.progressDialog);
        assertNull(latestDialog());
    }

    @Test
    public void fileDownloadSendsTheCallbacksHeaders() throws Exception {
        List<Integer> flags = new ArrayList<>();
        ReqInternetFile.init(activity).downloadFileProgress(server.url("/caipu.apk"), dir + "header.apk", new InterCallback() {
            @Override
            public Map getReqHeader(Map<String, String> reqHeader, String url, Map<String, String> params) {
                // The Cookie added here must reach the server, which records it in server.cookie.
                reqHeader.put("Cookie", "token=7");
                return reqHeader;
            }

            @Override
            public void loaded(int flag, String url, Object obj) {
                flags.add(flag);
            }
        }, null);
        // Waits until loaded has been called.
        Await.until(() -> !flags.isEmpty());
        // loaded was called exactly once, with flag 70.
        assertEquals("[70]", flags.toString());
        assertEquals("token=7", server.cookie);
    }

    /**
     * Records the version listener's calls in order, and the finished file for polling.
     */
    static class UpdateListener extends VersionUpload.VersionUpdateListener {
        final List<String> events = new ArrayList<>();
        volatile File file;

        @Override
        public void downOk(File file, boolean isSilent) {
            events.add("ok silent=" + isSilent);
            this.file = file;
        }

        @Override
        public void starDown() {
            events.add("start");
        }

        @Override
        public void onUnShowDialog(int code) {
            events.add("unshown " + code);
        }
    }

    class AppUpdate extends VersionUpload {
        AppUpdate(String newVersion, UpdateListener listener) {
            // The current version is fixed at "3.0.0", and the file is downloaded from
            // "/update.apk" into dir.
            super(activity, "1.新增早餐菜谱\n2.修复已知问题", R.drawable.ic_launcher, "3.0.0", newVersion, false, false,
                    3, 2, server.url("/update.apk"), dir, "精品菜谱", listener);
        }

        @Override
        public Activity getCurrentActivity() {
            return activity;
        }
    }

    @Test
    public void versionUploadOffersANewerVersionAndDownloadsItOnMobileAfterConfirming() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network adds the "继续" confirmation after "立即更新".
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        UpdateListener listener = new UpdateListener();
        AppUpdate update = new AppUpdate("3.0.2", listener);
        // "3.0.2" is newer than "3.0.0", so an update is offered.
        assertTrue(update.isUpdata(false));
        update.starUpdate(false, null);

        assertNotNull(inLatestDialog("你已经错过2个版本了哦！当前版本修改内容："));
        // The change notes passed to the constructor appear in the dialog text.
        assertNotNull(inLatestDialog("2.修复已知问题"));
        inLatestDialog("立即更新").performClick();
        inLatestDialog("继续").performClick();
        assertTrue(update.isDownloading());
        Await.until(() -> listener.file != null);

        assertEquals("[start, ok silent=false]", listener.events.toString());
        // The saved name is built from the app name and the new version: "精品菜谱" + "_" + "3.0.2" +
        // ".apk".
        assertEquals(dir + "精品菜谱_3.0.2.apk", listener.file.getPath());
        assertArrayEquals(APK, Files.readAllBytes(listener.file.toPath()));
        // Once the download finishes, the installer is started.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void versionUploadSaysThereIsNoUpdateForTheSameVersion() {
        UpdateListener listener = new UpdateListener();
        AppUpdate update = new AppUpdate("3.0.0", listener);
        assertFalse(update.isUpdata(false));
        update.starUpdate(false, null);
        // With no update available, the listener gets CODE_NO_UPDATE and no dialog is shown.
        assertEquals("[unshown " + VersionUpload.VersionUpdateListener.CODE_NO_UPDATE + "]", listener.events.toString());
        assertNull(latestDialog());
        // There is no assertion here: the test passes as long as a null listener does not throw.
        new AppUpdate("3.0.0", null).starUpdate(false, null);
    }
}
