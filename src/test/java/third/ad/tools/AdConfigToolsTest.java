/*
 * Checks how AdConfigTools reads ad slots. An online config stored through AdTestSupport replaces
 * the bundled asset config. A top-level isShow switch can override the per-slot flags, and
 * GdtAdTools takes its app id from the online config. The ad singletons cache what they have read,
 * so they are reset before and after every test to keep one test's config out of the next.
 */
package third.ad.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigToolsTest {
    private Context context;
    private AdConfigTools tools;

    /** The ad singletons outlive a test: each test starts and leaves them fresh. */
    @After
    public void tearDown() throws Exception {
        AdTestSupport.resetSingletons();
    }

    @Before
    public void setUp() throws Exception {
        AdTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        tools = AdConfigTools.getInstance();
    }

    @Test
    public void onlineConfigReplacesTheAssetAndFiltersByType() throws Exception {
        // With these values the slot marked "2" is shown and the one marked "1" is hidden.
        AdTestSupport.setOnlineAdConfig("[{\"isShow\":\"2\",\"gdtAdKey\":\"online_app\",\"weekID\":["
                + "{\"type\":\"gdt\",\"adid\":\"online_week\",\"isShow\":\"2\",\"position\":[]},"
                + "{\"type\":\"tt\",\"adid\":\"tt_off\",\"isShow\":\"1\"}]}]");
        assertTrue(tools.isShowAd(context, "weekID", "gdt"));
        assertFalse(tools.isShowAd(context, "weekID", "tt"));
        assertEquals("online_week", tools.getAdIdData(context, "weekID", "gdt"));
        // The ad id is still returned for a hidden slot.
        assertEquals("tt_off", tools.getAdIdData(context, "weekID", "tt"));
        // an empty position list gives no open flags
        assertEquals(0, tools.getAdOpenArr(context, "weekID", "gdt").length);
        // the asset's slots are gone once the online config is read
        assertFalse(tools.isShowAd(context, "hotID", "gdt"));
        // A fresh GdtAdTools takes gdtAdKey from the online config; resetSingletons sets the id
        // back afterwards.
        GdtAdTools.newInstance();
        assertEquals("online_app", GdtAdTools.gdtAppId);
    }

    @Test
    public void globalSwitchOffHidesEverySlot() throws Exception {
        AdTestSupport.setOnlineAdConfig("[{\"isShow\":\"1\",\"weekID\":[{\"type\":\"gdt\",\"adid\":\"w\",\"isShow\":\"2\"}]}]");
        // The top-level "1" hides the slot even though the slot itself says "2", and getAdIdData
        // then gives null instead of the id.
        assertFalse(tools.isShowAd(context, "weekID", "gdt"));
        assertNull(tools.getAdIdData(context, "weekID", "gdt"));
        assertEquals(0, tools.getAdOpenArr(context, "weekID", "gdt").length);
        // getAdConfigValue returns the stored top-level value, not the default passed in.
        assertEquals("1", tools.getAdConfigValue("isShow", "2"));
    }

    @Test
    public void noConfigOnlineOrInTheAssetGivesNoAds() throws Exception {
        // Nulls the asset map through reflection. This test saves no online config either, so
        // neither source has slots for the welcome tag.
        Field adMaps = LocalAdHelper.class.getDeclaredField("adMaps");
        adMaps.setAccessible(true);
        adMaps.set(LocalAdHelper.getInstance(), null);
        assertTrue(tools.getAdListByTag("welcome").isEmpty());
    }
}
