/*
 * Tests UpdateService and MyDownloadManager against a LocalServer that serves DownLoadTest.APK at
 * "/new.apk". Two custom shadows adjust Robolectric's DownloadManager. The request shadow accepts
 * any public sub-directory as a destination, and the manager shadow answers MIME-type queries from
 * the stored request. The service test binds a RecordingCallBack, starts the service and waits for
 * the file. The manager test checks the enqueued request and the tracking of two downloads. It
 * also checks that the callback fires only once the request's status is successful.
 */
package com.download.container;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.download.RecordingCallBack;
import com.download.down.DownLoadTest;
import com.download.tools.FileUtils;

import amodule.activity.main.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;

import test.LocalServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ContainersTest.LegacyStorageRequest.class, ContainersTest.DownloadManagerWithMediaType.class})
public class ContainersTest {

    /** The app targets SDK 28, so the system keeps legacy storage: any public sub-directory is allowed. */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        DownloadManager.Request request;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
            // The @RealObject request is copied into the parent shadow's private realObject field
            // by reflection. The parent shadow then refers to this request before
            // setDestinationFromBase runs.
            Field realObject = ShadowDownloadManager.ShadowRequest.class.getDeclaredField("realObject");
            realObject.setAccessible(true);
            realObject.set(this, request);
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            // Makes sure the public directory exists. mkdirs simply returns false when it is
            // already there.
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }

    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Only "/new.apk" is served. The manager test's URLs are only enqueued on the shadow and
        // never fetched.
        server.bodies.put("/new.apk", DownLoadTest.APK);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The stock shadow's cursor has no media-type column; the system answers with the request's type. */
    @Implements(DownloadManager.class)
    public static class DownloadManagerWithMediaType extends ShadowDownloadManager {
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            // Returns whatever MIME type was set on the stored request, or null when none was set.
            CharSequence type = shadowOf(getRequest(id)).getMimeType();
            return type == null ? null : type.toString();
        }
    }

    @Test
    public void updateServiceDownloadsTheApkToTheGivenPath() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "xhtest/update/new.apk");
        Intent intent = new Intent(app, UpdateService.class)
                .putExtra(UpdateService.EXTRA_DOWNLOAD_URL, server.url("/new.apk"))
                .putExtra(UpdateService.EXTRA_DOWN_PATH, apk.getPath());
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, intent).create();
        RecordingCallBack callBack = new RecordingCallBack();
        ((UpdateService.LocalBinder) service.get().onBind(intent)).setCallback(callBack);
        service.startCommand(0, 1);
        // Polls until downOk has stored the file.
        Await.until(() -> callBack.file != null);
        assertEquals("[start, ok]", callBack.events.toString());
        assertEquals(apk.getPath(), callBack.file.getPath());
        assertArrayEquals(DownLoadTest.APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void myDownloadManagerEnqueuesTheDownloadAndHandsOnTheFinishedFile() {
        String dir = FileUtils.getExternalPath() + "/xhtest/";
        // The MimeTypeMap shadow knows no "apk" mapping by default. Adding one gives the request a
        // type that the manager shadow can return.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("apk", "application/vnd.android.package-archive");
        RecordingCallBack callBack = new RecordingCallBack();
        MyDownloadManager manager = MyDownloadManager.getInstance(app);
        assertTrue(manager.starDownLoad(app, server.url("/dm.apk"), dir, "dm.apk", false, callBack));
        // An empty URL is refused. It gets its own callback so nothing reaches the tracked one.
        assertFalse(manager.starDownLoad(app, "", dir, "dm.apk", false, new RecordingCallBack()));

        ShadowDownloadManager shadow = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The refused call enqueued nothing, so only one request exists.
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request request = shadow.getRequest(0);
        assertEquals(server.url("/dm.apk"), shadowOf(request).getUri().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, shadowOf(request).getNotificationVisibility());
        assertEquals("[start]", callBack.events.toString());

        // stopping another download leaves this one tracked
        assertTrue(manager.starDownLoad(app, server.url("/other.apk"), dir, "other.apk", false, new RecordingCallBack()));
        manager.stopDownLoad(server.url("/other.apk"));
        // The second enqueue raised the count to 2, and stopping it removed that request again.
        assertEquals(1, shadow.getRequestCount());

        manager.downLoadOk();
        // While the request is not yet successful, downLoadOk reports nothing.
        assertEquals("[start]", callBack.events.toString());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        manager.downLoadOk();
        assertEquals("[start, ok]", callBack.events.toString());
        // The finished file sits in the given directory under the given name.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "xhtest/dm.apk").getPath(), callBack.file.getPath());
    }
}
