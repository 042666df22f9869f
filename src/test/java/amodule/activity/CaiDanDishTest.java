/*
 * Checks the menu screen against the local ApiServer. It shows the menu header and its dishes with
 * an ad row among them, and a dish click opens that dish's detail. Incomplete dishes are dropped
 * when a load result is handed to CaiDanDishLoadCallback directly.
 */
package amodule.activity;

import static amodule.activity.AllClassisfyTest.open;
import static amodule.activity.WeekDishTest.dishes;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import acore.tools.StringManager;
import amodule.activity.main.Await;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import apiserver.ApiServer;
import com.garretix.children.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaiDanDishTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start(0);
        // Each test starts its own server and points the app's API at it before any screen loads.
        StringManager.setApiUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMenuHeaderDishesAndAdAndOpensDish() throws Exception {
        CaiDanDish act = Robolectric.buildActivity(CaiDanDish.class, open("caidanInfo.app?code=203")).setup().get();
        // Loading is asynchronous; it is done once the WeekDishTest helper counts 6 and the list
        // holds 7 rows, with index 3 an ad marked isAd "2".
        Await.until(() -> dishes(act.dishes) == 6 && act.dishes.size() == 7);
        assertEquals("面食点心", text(act.getWindow().getDecorView(), R.id.caidan_name));
        assertEquals("饼、包、面，一网打尽", text(act.getWindow().getDecorView(), R.id.caidan_info));
        assertEquals("2", act.dishes.get(3).get("isAd"));

        ListView list = act.findViewById(R.id.listview);
        // position 0 of the list is the menu header
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("葱油饼", text(row, R.id.item_name));
        assertEquals("1.5万浏览", text(row, R.id.item_look));
        row.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(DishDetail.class.getName(), next.getComponent().getClassName());
        // The dish opens DishDetail with its code as the code extra.
        assertEquals("103", next.getStringExtra("code"));
    }

    @Test
    public void dropsDishesLackingCodeNameOrImage() throws Exception {
        CaiDanDish act = Robolectric.buildActivity(CaiDanDish.class, open("caidanInfo.app?code=0")).setup().get();
        // Feeds one menu with four dishes; those with an empty code, a missing name or a missing
        // image are each dropped, leaving only code 3.
        new CaiDanDishLoadCallback(act, act).loaded(50, "", "[{\"code\":\"9\",\"name\":\"菜单\",\"dishs\":["
                + "{\"code\":\"\",\"name\":\"a\",\"img\":\"i\"},{\"code\":\"1\",\"img\":\"i\"},{\"code\":\"2\",\"name\":\"b\"},"
                + "{\"code\":\"3\",\"name\":\"c\",\"img\":\"i\",\"browse\":\"12860\",\"collection\":\"20000\"}]}]");
        assertEquals(1, act.dishes.size());
        // 12860 shows as 1.2万, so the second decimal is cut off rather than rounded up to 1.3.
        assertEquals("1.2万浏览", act.dishes.get(0).get("browse"));
        // The menu's name becomes the screen title.
        assertEquals("菜单", text(act.getWindow().getDecorView(), R.id.title));
    }
}
