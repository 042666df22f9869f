package amodule.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import acore.Logic.OnlineConfig;
import acore.tools.StringManager;

import amodule.activity.AllClassisfy;

import apiserver.ApiServer;

import com.garretix.children.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void mainHostsHomeClassifyAndMoreTabsAndSwitchesByClass() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        assertSame(main, Main.instance);
        ShadowTabHost tabs = shadowOf(main.getTabHost());
        assertEquals(MainHomePageNew.class.getName(), shadowOf(tabs.getSpecByTag("MainHomePageNew")).getContentAsIntent().getComponent().getClassName());
        assertEquals(MainPerfectClassify.class.getName(), shadowOf(tabs.getSpecByTag("MainPerfectClassify")).getContentAsIntent().getComponent().getClassName());
        assertEquals(MainMore.class.getName(), shadowOf(tabs.getSpecByTag("MainMore")).getContentAsIntent().getComponent().getClassName());

        main.setCurrentTabByClass(MainPerfectClassify.class);
        assertEquals("MainPerfectClassify", main.getTabHost().getCurrentTabTag());
        // a screen that is no tab is opened on its own
        main.setCurrentTabByClass(AllClassisfy.class);
        assertEquals(AllClassisfy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        controller.destroy();
        assertNull(Main.instance);
    }

    @Test
    public void moreListsTheOnlineEntriesAndOpensEachInTheWebPage() throws Exception {
        ApiServer server = ApiServer.start(0);
        StringManager.setApiUrl(server.baseUrl());
        OnlineConfig.getInstance().updateOnlineConfig();
        Await.until(() -> OnlineConfig.getInstance().getConfigParamsJson(RuntimeEnvironment.getApplication()) != null);
        server.stop();

        MainMore more = Robolectric.buildActivity(MainMore.class).setup().get();
        ViewGroup list = more.findViewById(R.id.more_list);
        assertEquals(1, list.getChildCount());
        TextView entry = (TextView) list.getChildAt(0);
        assertEquals("用户协议", entry.getText().toString());
        entry.performClick();
        Intent web = shadowOf(more).getNextStartedActivity();
        assertEquals("amodule.activity.WebActivity", web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("title"));
        assertEquals("file:///android_asset/user_agreement.html", web.getStringExtra("url"));
    }
}
