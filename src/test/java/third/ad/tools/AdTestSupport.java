package third.ad.tools;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import xh.basic.tool.UtilFile;

/** Fresh ad singletons per test, and the online ad config as OnlineConfig keeps it. */
public class AdTestSupport {

    public static void resetSingletons() throws Exception {
        setStatic(AdConfigTools.class, "instance", null);
        setStatic(Class.forName("amodule.view.HomeAdControl"), "instance", null);
        setStatic(LocalAdHelper.class, "instance", null);
        GdtAdTools.gdtAppId = "GDT_APP_ID";
    }

    /** Stores the online parameters with "pushADId" = the given ad config (a JSON array text). */
    public static void setOnlineAdConfig(String adConfig) throws Exception {
        UtilFile.saveShared(RuntimeEnvironment.getApplication(), "onlineConfig", "onlineConfig",
                new JSONObject().put("pushADId", adConfig).toString());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
