/*
 * Checks that a fresh start has no online config, then that the config fetched from the local
 * ApiServer is read back through the OnLineParems getters. loadFromTheStandInServer is public and
 * static so other tests can get the config stored before they run.
 */
package acore.Logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import acore.override.XHApplication;
import amodule.activity.main.Await;
import acore.tools.StringManager;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import third.umeng.OnLineParems;

import xh.basic.tool.UtilFile;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    /** Fetches the online config from the stand-in server, as a first start does, and keeps it. */
    public static void loadFromTheStandInServer() throws Exception {
        ApiServer server = ApiServer.start(0);
        try {
            // Points the app's API calls at this server before the update asks for the config.
            StringManager.setApiUrl(server.baseUrl());
            OnlineConfig.getInstance().updateOnlineConfig();
            // The update completes in the background, so the test polls until the stored config
            // appears.
            Await.until(() -> OnlineConfig.getInstance().getConfigParamsJson(XHApplication.in()) != null);
        } finally {
            // Stopped even when the wait fails, so no server outlives the call.
            server.stop();
        }
    }

    @Test
    public void updateFetchesAndKeepsTheConfigForTheGetters() throws Exception {
        Context app = XHApplication.in();
        // Without a stored config each getter gives its default: no hint, no push times and a
        // token time of 120.
        assertNull(OnlineConfig.getInstance().getConfigParamsJson(app));
        assertFalse(OnLineParems.isShowFavorHint(app));
        assertNull(OnLineParems.getPushTimeData(app));
        assertEquals(120, OnLineParems.getTokenTime(app));

        loadFromTheStandInServer();
        assertTrue(OnLineParems.isShowFavorHint(app));
        assertEquals("21", OnLineParems.getPushTimeData(app).get("end"));
        // a token-time entry without its number keeps the default
        UtilFile.saveShared(app, OnlineConfig.configKey, OnlineConfig.configKey, "{\"tokenTime \":\"{}\"}");
        assertEquals(120, OnLineParems.getTokenTime(app));
    }
}
