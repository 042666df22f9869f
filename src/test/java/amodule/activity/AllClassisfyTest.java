/*
 * Drives the category screen opened from its in-app link. It switches ViewPager pages by tab,
 * picks a left-list entry, searches a leaf's name, and shows empty pages when the screen cannot
 * read its category config. The helpers reach into the activity's classViews to read each page's
 * right-hand content.
 */
package amodule.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import acore.Logic.AppCommon;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.garretix.children.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllClassisfyTest {

    /** Starts a screen from an in-app link, as AppCommon.openUrl does for the app's rows. */
    static Intent open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppCommon.openUrl(from, url);
        // openUrl starts the target screen from this throwaway activity, and each test builds that
        // screen from the returned intent itself.
        return shadowOf(from).getNextStartedActivity();
    }

    static void idle() {
        // Runs the main looper for 300 ms of clock time so posted work that fills the pages has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static ViewGroup rightContent(AllClassisfy act, int page) {
        return act.classViews.get(page).getView().findViewById(R.id.classify_right_content_layout);
    }

    static String firstGroup(AllClassisfy act, int page) {
        // Reads the title of the first group row in the page's right column.
        return ((TextView) rightContent(act, page).getChildAt(0).findViewById(R.id.classify_right_title)).getText().toString();
    }

    @Test
    public void switchesPagesAndLeafSearchesItsName() {
        AllClassisfy act = Robolectric.buildActivity(AllClassisfy.class, open("allClassify.app")).setup().get();
        idle();
        assertEquals("家常菜", firstGroup(act, 0));
        // Page 1 stays empty until its tab is chosen.
        assertEquals(0, rightContent(act, 1).getChildCount());

        act.findViewById(R.id.class_tab_food).performClick();
        idle();
        assertEquals(1, ((ViewPager) act.findViewById(R.id.class_viewpager)).getCurrentItem());
        assertEquals("叶菜", firstGroup(act, 1));

        ListView left = act.classViews.get(1).getView().findViewById(R.id.classify_left_list);
        // Choosing left entry 1 replaces the right column with that entry's groups.
        left.performItemClick(null, 1, 1);
        idle();
        assertEquals("猪肉", firstGroup(act, 1));

        TextView leaf = rightContent(act, 1).getChildAt(0).findViewById(R.id.classify_right_table_tv);
        assertEquals("五花肉", leaf.getText().toString());
        // Clicking a leaf opens HomeSearch with the leaf's text as extra s.
        leaf.performClick();
        Intent search = shadowOf(act).getNextStartedActivity();
        assertEquals(HomeSearch.class.getName(), search.getComponent().getClassName());
        assertEquals("五花肉", search.getStringExtra("s"));

        act.findViewById(R.id.class_tab_dish).performClick();
        // There is no idle here, because the switch back to page 0 is visible at once.
        assertEquals(0, ((ViewPager) act.findViewById(R.id.class_viewpager)).getCurrentItem());
    }

    /** The screen with no category config to read. */
    public static class NoConfig extends AllClassisfy {
        @Override
        public AssetManager getAssets() {
            // Hands back the framework's assets in place of the app's, so reading the category
            // config finds nothing.
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void noCategoryConfigShowsEmptyPages() {
        AllClassisfy act = Robolectric.buildActivity(NoConfig.class, open("allClassify.app")).setup().get();
        idle();
        assertEquals(0, ((ListView) act.classViews.get(0).getView().findViewById(R.id.classify_left_list)).getCount());
        // Both columns of the first page then stay empty.
        assertEquals(0, rightContent(act, 0).getChildCount());
    }
}
