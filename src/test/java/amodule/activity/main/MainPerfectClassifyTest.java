/*
 * Drives the MainPerfectClassify activity under Robolectric to check its two-level classify grid.
 * Row 0 of the top-level list is a group heading of type "100" and is followed by picture tiles. A
 * plain tile starts HomeSearch with a search text. A tile with subclasses instead opens a bottom
 * panel with its own grid, and choosing a leaf there starts HomeSearch and hides the panel. Tests
 * read the activity's classifyList, subClassifyList, bottomLayer and subClassRecycler fields
 * directly, and both grids are tapped through the shared tap helper.
 */
package amodule.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import acore.tools.StringManager;

import com.garretix.children.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainPerfectClassifyTest {
    MainPerfectClassify classify;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so its views are inflated
        // before the wait below.
        classify = Robolectric.buildActivity(MainPerfectClassify.class).setup().get();
        // Without this wait, classifyList.get(0) in a test could hit an empty list.
        Await.until(() -> classify.classifyAdapter.getItemCount() > 0);
    }

    /**
     * Linear search on the "name" key that returns the first match. A -1 result leaves tap with no
     * view holder to click.
     */
    int indexOf(java.util.List<Map<String, String>> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            // Calling equals on the argument skips rows that have no "name" entry.
            if (name.equals(list.get(i).get("name"))) return i;
        }
        return -1;
    }

    /** Scrolls the grid to the row and taps it as a user would. */
    Intent tap(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        // Runs the scroll work that was posted to the main looper before the recycler is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric views start with no size. An exact 480x800 measure and layout make the
        // recycler bind view holders for the rows on screen.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        // The click goes through the row's real click listener.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the intent the tap started, or null when the tap started no activity.
        return shadowOf(classify).getNextStartedActivity();
    }

    @Test
    public void topLevelShowsGroupsWithPictureTilesAndATileOpensItsLink() throws Exception {
        Map<String, String> first = classify.classifyList.get(0);
        assertEquals("早餐", first.get("name"));
        assertEquals("100", first.get("type"));
        Map<String, String> tile = classify.classifyList.get(1);
        assertEquals("#粥", tile.get("name"));
        String img = tile.get("img");
        // The image is a local asset named by the MD5 of the full tile name, with the '#'
        // included.
        assertEquals("file:///android_asset/" + StringManager.stringToMD5("#粥") + ".jpg", img);
        Intent search = tap(classify.findViewById(R.id.classify_recycler), 1);
        assertEquals("amodule.activity.HomeSearch", search.getComponent().getClassName());
        // The search text is the tile name without its leading '#'.
        assertEquals("粥", search.getStringExtra("s"));
    }

    @Test
    public void aTileWithSubclassesOpensTheSecondLevelWhoseTileOpensItsLink() throws Exception {
        // A tile with subclasses starts nothing, so tap returns null and the panel opens instead.
        assertEquals(null, tap(classify.findViewById(R.id.classify_recycler), indexOf(classify.classifyList, "#猪肉")));
        Await.until(() -> classify.bottomLayer.getVisibility() == View.VISIBLE);
        assertEquals("100", classify.subClassifyList.get(0).get("type"));
        // Index 0 of the sub list is a heading, so the first leaf is at 1.
        int leaf = 1;
        String url = classify.subClassifyList.get(leaf).get("url");
        Intent opened = tap(classify.subClassRecycler, leaf);
        assertEquals(View.GONE, classify.bottomLayer.getVisibility());
        assertEquals("amodule.activity.HomeSearch", opened.getComponent().getClassName());
        // The expected text is everything after the first "s=" in the leaf's url. For example, a
        // url ending in "?s=X" gives "X".
        assertEquals(url.substring(url.indexOf("s=") + 2), opened.getStringExtra("s"));

        // the panel's close button and back both hide it again
        classify.bottomLayer.setVisibility(View.VISIBLE);
        classify.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, classify.bottomLayer.getVisibility());
        classify.bottomLayer.setVisibility(View.VISIBLE);
        classify.onBackPressed();
        assertEquals(View.GONE, classify.bottomLayer.getVisibility());
    }
}
