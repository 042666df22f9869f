/*
 * Sends a POST through ReqInternet to a LocalServer that replies with HTML instead of the expected
 * data. It then checks the error code and message passed to the callback, and the path, body,
 * cookie and client-data header the server recorded. Result captures the callback's arguments, and
 * post blocks through Await until they arrive. LoadManager.token is static and is cleared in
 * tearDown.
 */
package plug.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import acore.Logic.load.LoadManager;
import acore.override.XHApplication;
import acore.tools.StringManager;
import acore.tools.ToolsDevice;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import amodule.activity.main.Await;
import config.Config;
import test.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ReqInternetTest {

    static class Result extends InternetCallback {
        /**
         * Integer rather than int, so null means loaded has not run yet, which is the condition
         * post waits on.
         */
        Integer flag;
        Object msg;

        Result() {
            super(XHApplication.in());
        }

        @Override
        public void loaded(int flag, String url, Object msg) {
            this.msg = msg;
            this.flag = flag;
        }
    }

    static Result post(String url, String params) throws InterruptedException {
        Result r = new Result();
        ReqInternet.in().doPost(url, params, r);
        Await.until(() -> r.flag != null);
        return r;
    }

    @After
    public void tearDown() {
        // The token is static, so without this reset the value set here would leak into other
        // tests.
        LoadManager.token = "";
    }

    @Test
    public void brokenReplyGives39AndTheRequestCarriesTheCookie() throws Exception {
        LocalServer own = new LocalServer();
        own.bodies.put("/dish/search", "<html>broken</html>".getBytes(StandardCharsets.UTF_8));
        try {
            StringManager.setApiUrl(own.url("/"));
            LoadManager.token = "abc";
            InternetCallback.setIsCookieChange(true);
            // The uid passed in appears in this encoded JSON string but is absent from the
            // request's client data, as the last assertion shows.
            String extra = InternetCallback.getCookieStr(Collections.singletonMap("uid", "7"));
            assertEquals("7", new JSONObject(Uri.decode(extra)).getString("uid"));
            Result r = post(StringManager.searchUrl, "s=蛋&page=1");
            // The HTML body cannot be parsed as a reply, so the callback receives flag 39 with the
            // parse-error message.
            assertEquals(39, (int) r.flag);
            assertEquals("解析错误，请重试或反馈给我们", r.msg);

            String imei = ToolsDevice.getXhIMEI(XHApplication.in());
            assertEquals("/dish/search", own.path);
            // The form body is sent in UTF-8, so the one CJK character becomes its three
            // percent-encoded bytes.
            assertEquals("s=%E8%9B%8B&page=1", own.body);
            // The cookie is expected to start with the device field, to carry appid and then token
            // followed by hmac, and to end with cpcode set to the device IMEI and an empty imei
            // field.
            assertTrue(own.cookie, own.cookie.startsWith("device=" + ToolsDevice.getDevice(XHApplication.in())));
            assertTrue(own.cookie.contains(";appid=" + Config.getConfig().appId + ";"));
            assertTrue(own.cookie.contains(";token=abc;hmac="));
            assertTrue(own.cookie.endsWith(";cpcode=" + imei + ";imei=;"));
            // The client-data header is URI-encoded JSON whose cpCode matches the same IMEI and
            // whose device field ends with appId and token.
            JSONObject client = new JSONObject(Uri.decode(own.clientData));
            assertEquals(imei, client.getString("cpCode"));
            assertTrue(client.getString("device").endsWith("#" + Config.getConfig().appId + "#abc;"));
            assertFalse(client.has("uid"));
        } finally {
            own.stop();
        }
    }
}
