package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import java.util.LinkedHashMap;
import java.util.Map;

import xh.basic.BasicConf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class TestReqInternetTest {
    private LocalServer server;

    /** 记下loaded的结果和收到的cookie，请求头里带上Cookie */
    static class Result extends TestInternetCallback {
        Integer flag;
        Object msg;
        Map<String, String> cookies;

        @Override
        public void loaded(int flag, String url, Object msg) {
            this.flag = flag;
            this.msg = msg;
        }

        @Override
        public Map getReqHeader(Map<String, String> reqHeader, String url, Map<String, String> params) {
            reqHeader.put("Cookie", "user=测试;n=" + params.size());
            return super.getReqHeader(reqHeader, url, params);
        }

        @Override
        public void saveCookie(Map<String, String> mapCookie, String url, String dataKey) {
            cookies = mapCookie;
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
        LocalServer.await(() -> r.flag != null);
        assertNotNull("no answer", r.flag);
        return r;
    }

    @Test
    public void applicationStartsWithItsSettings() {
        assertNotNull(TestApplication.in());
        assertEquals("/xhbasic", BasicConf.appDir);
        assertEquals("UTF-8", BasicConf.encoding);
        assertTrue(BasicConf.debug);
        assertEquals("xh_test", TestConf.tagTest);
        assertEquals(TestApplication.in(), TestLoadImage.appContext);
        assertTrue(TestReqInternet.in() == TestReqInternet.init());
    }

    @Test
    public void getAndPostAnswerWithStatus50() throws Exception {
        Result get = new Result();
        TestReqInternet.in().doGet(server.url("/get"), get);
        assertEquals(50, (int) await(get).flag);
        assertEquals("你好 get", get.msg);
        assertTrue(TestReqInternet.in().isFinish);

        Result post = new Result();
        TestReqInternet.in().doPost(server.url("/echo"), "a=1&b=中 文&c", post);
        assertEquals(50, (int) await(post).flag);
        assertEquals("POST|user=测试;n=3|a=1&b=%E4%B8%AD%20%E6%96%87&c=", post.msg);
        assertEquals("abc", post.cookies.get("sid"));

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("k", "v");
        Result post2 = new Result();
        TestReqInternet.in().doPost(server.url("/echo"), params, post2);
        assertEquals("POST|user=测试;n=1|k=v", await(post2).msg);
    }

    @Test
    public void inputStreamArrivesOpenWithStatus70() throws Exception {
        Result r = new Result();
        TestReqInternet.in().getInputStream(server.url("/get"), r);
        assertEquals(70, (int) await(r).flag);
        try (InputStream is = (InputStream) r.msg) {
            assertEquals("你好 get", new String(LocalServer.readAll(is), "UTF-8"));
        }
    }

    @Test
    public void errorsArriveWithTheirCodes() throws Exception {
        Result missing = new Result();
        TestReqInternet.in().doGet(server.url("/missing"), missing);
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
        TestReqInternet.in().doGet("no url", bad);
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
