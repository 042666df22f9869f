package xh.basic.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Map;

import test.TestApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class UtilStringTest {

    @Test
    public void objectGivesOneMapOfStrings() {
        ArrayList<Map<String, String>> list = UtilString.getListMapByJson(
                "{\"code\":0,\"ok\":true,\"msg\":null,\"data\":[{\"name\":\"鱼\"}],\"info\":{\"a\":1}}");
        assertEquals(1, list.size());
        Map<String, String> map = list.get(0);
        assertEquals("0", map.get("code"));
        assertEquals("true", map.get("ok"));
        assertEquals("", map.get("msg"));
        assertEquals("鱼", UtilString.getListMapByJson(map.get("data")).get(0).get("name"));
        assertEquals("1", UtilString.getListMapByJson(map.get("info")).get(0).get("a"));
    }

    @Test
    public void arrayGivesAMapPerObject() throws Exception {
        ArrayList<Map<String, String>> list = UtilString.getListMapByJson(" [{\"a\":\"1\"},\"x\",{\"a\":\"2\"}] ");
        assertEquals(2, list.size());
        assertEquals("2", list.get(1).get("a"));
        assertEquals(1, UtilString.getListMapByJson(new JSONArray("[{\"a\":1}]")).size());
    }

    @Test
    public void badInputGivesEmptyList() {
        for (Object bad : new Object[]{null, "", "  ", "{\"a\":", "not json", "[1,2]", 5})
            assertTrue(String.valueOf(bad), UtilString.getListMapByJson(bad).isEmpty());
    }

    @Test
    public void queryStringSplitsOnFirstSeparator() {
        Map<String, String> map = UtilString.getMapByString("b=1&a=x=y&&flag", "&", "=");
        assertEquals("[b, a, flag]", map.keySet().toString());
        assertEquals("x=y", map.get("a"));
        assertEquals("", map.get("flag"));
    }
}
