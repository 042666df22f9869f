package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.ServerSocket;
import java.util.HashMap;

import amodule.activity.main.Await;
import xh.basic.BasicConf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class TestReqInternetTest {
    private LocalServer server;

    /** 记下loaded的结果 */
    static class Result extends TestInternetCallback {
        Integer flag;
        Object msg;

        @Override
        public void loaded(int flag, String url, Object msg) {
            this.flag = flag;
            this.msg = msg;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        server.bodies.put("/get", "你好 get".getBytes("UTF-8"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Result await(Result r) throws Exception {
        Await.until(() -> r.flag != null);
        return r;
    }

    @Test
    public void inputStreamArrivesOpenWithStatus70() throws Exception {
        Result r = new Result();
        TestReqInternet.in().getInputStream(server.url("/get"), r);
        assertEquals(70, (int) await(r).flag);
        try (InputStream is = (InputStream) r.msg) {
            assertEquals("你好 get", new String(is.readAllBytes(), "UTF-8"));
        }
    }

    @Test
    public void errorsArriveWithTheirCodes() throws Exception {
        Result missing = new Result();
        TestReqInternet.in().doPost(server.url("/missing"), "a=1", missing);
        assertEquals(30, (int) await(missing).flag);
        assertEquals("404", missing.msg);

        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Result refused = new Result();
        TestReqInternet.in().doPost("http://127.0.0.1:" + port + "/x", "a=1", refused);
        assertEquals(10, (int) await(refused).flag);
        assertTrue(String.valueOf(refused.msg).length() > 0);

        Result bad = new Result();
        TestReqInternet.in().doPost("no url", "a=1", bad);
        assertEquals(20, (int) await(bad).flag);
    }

    @Test
    public void hostHeaderOnlyOutsideDebugForMappedHosts() {
        BasicConf.dnsIpJson = "{'apis.cookbook.example':[{'ip':'203.0.113.10','weight':100}]}";
        try {
            String url = "http://apis.cookbook.example/dish/info";
            assertEquals(null, TestReqInternet.in().changeHeader(url, new HashMap<String, String>()).get("Host"));
            BasicConf.debug = false;
            assertEquals("apis.cookbook.example", TestReqInternet.in().changeHeader(url, new HashMap<String, String>()).get("Host"));
            assertEquals(null, TestReqInternet.in().changeHeader("http://other.example/", new HashMap<String, String>()).get("Host"));
        } finally {
            BasicConf.debug = true;
            BasicConf.dnsIpJson = "";
        }
    }
}
