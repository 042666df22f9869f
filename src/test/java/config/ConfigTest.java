package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import acore.override.XHApplication;
import acore.tools.StringManager;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xh.basic.tool.UtilString;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void searchHistoryKeepsTheNewestFirstOnce() {
        Context app = XHApplication.in();
        Config config = Config.getConfig();
        config.saveSeachHistoryData(app, "粥");
        config.saveSeachHistoryData(app, "鸡蛋");
        config.saveSeachHistoryData(app, "粥");
        List<Map<String, String>> history = config.getSeachHistoryData(app, 10);
        assertEquals(2, history.size());
        assertEquals("粥", history.get(0).get("name"));
        assertEquals(1, config.getSeachHistoryData(app, 1).size());
        config.clearSeachHistoryData(app);
        assertEquals(0, config.getSeachHistoryData(app, 10).size());
    }

    @Test
    public void shippedDataServesTheScreens() {
        Context app = XHApplication.in();
        StringManager.setApiUrl("http://127.0.0.1:1/");
        List<Map<String, String>> recs = Config.getConfig().getDishRec(app, 10);
        assertEquals(10, recs.size());
        Map<String, String> rec = recs.get(0);
        assertEquals("dishInfo.app?code=" + rec.get("code"), rec.get("appurl"));
        assertEquals("http://127.0.0.1:1/img/" + rec.get("code") + ".png", rec.get("img"));
        assertEquals(10, Config.getConfig().getSeachData(app, 10).size());
        assertTrue(UtilString.getListMapByJson(Config.getConfig().getClassData(app)).size() > 0);
        assertTrue(UtilString.getListMapByJson(Config.getConfig().getClassFootData(app)).size() > 0);
        assertTrue(UtilString.getListMapByJson(Config.getConfig().getNewClassifyData(app)).size() > 0);
    }
}
