package test;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import amodule.activity.main.Await;
import xh.basic.BasicConf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class TestReqInternetTest {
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

    private Result await(Result r) throws Exception {
        Await.until(() -> r.flag != null);
        return r;
    }

    @Test
    public void errorsArriveWithTheirCodes() throws Exception {
        Result bad = new Result();
        // A string that is not a URL must fail with code 20.
        TestReqInternet.in().doPost("no url", "a=1", bad);
        assertEquals(20, (int) await(bad).flag);
    }

    @Test
    public void hostHeaderOnlyOutsideDebugForMappedHosts() {
        // This maps the host to one IP. The single quotes are accepted by the parser used here.
        BasicConf.dnsIpJson = "{'apis.cookbook.example':[{'ip':'203.0.113.10','weight':100}]}";
        try {
            String url = "http://apis.cookbook.example/dish/info";
            // Debug is on here, so even a mapped host gets no Host header.
            assertEquals(null, TestReqInternet.in().changeHeader(url, new HashMap<String, String>()).get("Host"));
            BasicConf.debug = false;
            assertEquals("apis.cookbook.example", TestReqInternet.in().changeHeader(url, new HashMap<String, String>()).get("Host"));
            // Hosts absent from the map never get a Host header.
            assertEquals(null, TestReqInternet.in().changeHeader("http://other.example/", new HashMap<String, String>()).get("Host"));
        } finally {
            // These are static settings, so they are put back for other tests.
            BasicConf.debug = true;
            BasicConf.dnsIpJson = "";
        }
    }
}
