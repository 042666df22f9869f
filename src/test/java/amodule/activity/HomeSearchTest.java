/*
 * Drives the search screen under Robolectric against an ApiServer that each test starts, points
 * the app's API URL at, and stops afterwards. Helpers open the screen with or without a word and
 * read or tap the visible words in its tables. They also reach the row adapter and footer behind
 * the list's header wrapper, and type a word followed by an Enter press. assertResults waits for a
 * finished search and checks every dish row against the word. The tests cover the default page
 * with hot words and history, paging with ad rows, the no-match page, a blank word and the back
 * button.
 */
package amodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acore.tools.StringManager;
import amodule.activity.main.Await;
import amodule.adapter.SearchListAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import apiserver.ApiServer;
import com.garretix.children.R;
import config.Config;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start(0);
        StringManager.setApiUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opened as HomeHeadSearchClick does (no word) or as ClassViewClickFunc does (extra "s"). */
    private static HomeSearch open(String word) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSearch.class);
        // The "s" extra is added only for a non-null word, so null opens the default page while a
        // word starts a search at once, as the no-match test relies on.
        if (word != null) intent.putExtra("s", word);
        return Robolectric.buildActivity(HomeSearch.class, intent).setup().get();
    }

    /**
     * Gathers only the VISIBLE children of each table row, so texts and click never see hidden
     * cells; every child of the table must be a ViewGroup row whose visible children are
     * TextViews, or the casts throw.
     */
    private static List<TextView> cells(HomeSearch act, int tableId) {
        List<TextView> cells = new ArrayList<>();
        TableLayout table = act.findViewById(tableId);
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (row.getChildAt(c).getVisibility() == View.VISIBLE) cells.add((TextView) row.getChildAt(c));
            }
        }
        return cells;
    }

    private static List<String> texts(HomeSearch act, int tableId) {
        List<String> texts = new ArrayList<>();
        for (TextView cell : cells(act, tableId)) texts.add(cell.getText().toString());
        return texts;
    }

    /**
     * Taps the first visible cell whose text equals word exactly, and fails the test with an
     * AssertionError when no cell does.
     */
    private static void click(HomeSearch act, int tableId, String word) {
        for (TextView cell : cells(act, tableId)) {
            if (cell.getText().toString().equals(word)) {
                cell.performClick();
                return;
            }
        }
        throw new AssertionError("no cell " + word);
    }

    private static boolean shown(HomeSearch act, int id) {
        return act.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static ListView list(HomeSearch act) {
        return act.findViewById(R.id.a_search_list);
    }

    private static SearchListAdapter rows(HomeSearch act) {
        // The ListView wraps its adapter in a HeaderViewListAdapter, so the row data lives in the
        // wrapped SearchListAdapter, whose positions leave out header and footer views.
        return (SearchListAdapter) ((HeaderViewListAdapter) list(act).getAdapter()).getWrappedAdapter();
    }

    private static TextView footer(HomeSearch act) {
        HeaderViewListAdapter all = (HeaderViewListAdapter) list(act).getAdapter();
        // The wrapper's last position is the footer view; its text tells whether a page is
        // loading, can load more, or was the last.
        return (TextView) all.getView(all.getCount() - 1, null, list(act));
    }

    private static List<String> dishNames(HomeSearch act) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(act).getCount(); i++) {
            // A row without an isAd key is a dish; ad rows carry that key and are skipped.
            if (rows(act).getItem(i).get("isAd") == null) names.add(rows(act).getItem(i).get("name"));
        }
        return names;
    }

    /** The list shows results for the word in the box: every dish holds it in its name or ingredients. */
    private static void assertResults(HomeSearch act, String word) throws InterruptedException {
        // Waits until the list is shown and the footer has left its loading text, so the rows
        // checked below come from a finished request.
        Await.until(() -> shown(act, R.id.a_search_list) && !"加载中…".equals(footer(act).getText().toString()));
        assertEquals(word, act.searchEdit.getText().toString());
        assertFalse(shown(act, R.id.a_search_default));
        assertFalse(shown(act, R.id.a_search_nodata));
        for (int i = 0; i < rows(act).getCount(); i++) {
            Map<String, String> row = rows(act).getItem(i);
            // Name and burdens are joined before the check, so a word found in either one passes;
            // with 鸡, a dish whose name lacks it still passes if its burdens hold it.
            if (row.get("isAd") == null) assertTrue(row.get("name") + row.get("burdens"), (row.get("name") + row.get("burdens")).contains(word));
        }
    }

    private static void type(HomeSearch act, String text) {
        act.searchEdit.setText(text);
        // Sets the text, then sends a full Enter press, key down and then key up, which the tests
        // expect to start the search.
        act.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        act.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static boolean keyboardShown(HomeSearch act) {
        // Reads the keyboard state from Robolectric's shadow InputMethodManager, not from any
        // view.
        return shadowOf(act.getSystemService(InputMethodManager.class)).isSoftInputVisible();
    }

    @Test
    public void defaultPageShowsHotWordsAndHistory_aWordTappedThereIsSearched_clearEmptiesTheHistory() throws Exception {
        // History is saved before the screen opens, so the default page has exactly one entry to
        // show.
        Config.getConfig().saveSeachHistoryData(RuntimeEnvironment.getApplication(), "豆腐");
        HomeSearch act = open(null);
        // Advances the main looper clock by 500 ms so work posted with a delay runs before the
        // keyboard is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(keyboardShown(act));
        assertTrue(shown(act, R.id.a_search_default));
        assertTrue(shown(act, R.id.a_search_default_history));
        assertEquals(Arrays.asList("豆腐"), texts(act, R.id.a_search_default_histrory));

        click(act, R.id.a_search_default_hotsearch, "红烧肉");
        assertResults(act, "红烧肉");
        assertFalse(keyboardShown(act));

        // the box's "×" goes back to the default page, where the search just made leads the history
        act.findViewById(R.id.a_search_clear).performClick();
        assertTrue(shown(act, R.id.a_search_default));
        assertFalse(shown(act, R.id.a_search_list));
        assertEquals("", act.searchEdit.getText().toString());
        // Runs the looper so the rebuilt history table is in place before its texts are read; the
        // newest search comes first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("红烧肉", "豆腐"), texts(act, R.id.a_search_default_histrory));

        click(act, R.id.a_search_default_histrory, "豆腐");
        assertResults(act, "豆腐");

        act.findViewById(R.id.a_search_clear).performClick();
        act.findViewById(R.id.a_search_default_history_clear).performClick();
        assertFalse(shown(act, R.id.a_search_default_history));
        // Clearing empties the stored history, not only the section on screen.
        assertTrue(Config.getConfig().getSeachHistoryData(act, 10).isEmpty());
    }

    @Test
    public void enterListsMatchingDishesWithCounts_nextPageAppends_adsAtTheirPlaces_rowOpensDish() throws Exception {
        HomeSearch act = open(null);
        type(act, "鸡");
        // page 1: ten dishes, the first ad at position 3
        Await.until(() -> rows(act).getCount() == 11 && "加载更多".equals(footer(act).getText().toString()));
        assertResults(act, "鸡");
        assertEquals(10, dishNames(act).size());
        assertEquals("广告", rows(act).getItem(3).get("isAd"));
        assertNotNull(rows(act).getView(3, null, list(act)).findViewById(R.id.ad_native_container));

        Map<String, String> first = rows(act).getItem(0);
        View firstRow = rows(act).getView(0, null, list(act));
        assertEquals(first.get("name"), ((TextView) firstRow.findViewById(R.id.a_search_result_name)).getText().toString());
        // The click count is digits followed by 浏览, and the row's look view shows that text
        // unchanged.
        assertTrue(first.get("all_click").matches("\\d+浏览"));
        assertEquals(first.get("all_click"), ((TextView) firstRow.findViewById(R.id.a_search_result_look)).getText().toString());

        // page 2 is appended: the eleventh dish, and the second ad at position 11
        List<String> page1 = dishNames(act);
        // Clicking the footer asks for page 2, whose rows are appended after those of page 1
        // rather than replacing them.
        footer(act).performClick();
        // Eleven dishes with the end text means page 2 held one dish; with ads at 3 and 11 the
        // wrapped adapter then holds 13 rows.
        Await.until(() -> dishNames(act).size() == 11 && "没有更多了".equals(footer(act).getText().toString()));
        assertEquals(page1, dishNames(act).subList(0, 10));
        assertEquals("广告", rows(act).getItem(3).get("isAd"));
        assertEquals("广告", rows(act).getItem(11).get("isAd"));

        // firstRow was built before page 2 arrived and still opens the first dish.
        firstRow.performClick();
        // getNextStartedActivity removes the intent it returns, so the null check after the ad
        // click shows that click started nothing new.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(DishDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(first.get("code"), next.getStringExtra("code"));
        // an ad row is not opened as a dish
        rows(act).getView(3, null, list(act)).performClick();
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void wordWithoutMatchShowsRecommendations_oneOfThemSearchesAgain() throws Exception {
        HomeSearch act = open("不存在的菜");
        // Waits for the no-match page and for its recommendation table to hold at least one
        // visible word.
        Await.until(() -> shown(act, R.id.a_search_nodata) && !texts(act, R.id.a_search_nodata_tablayout).isEmpty());
        assertFalse(shown(act, R.id.a_search_list));
        assertFalse(shown(act, R.id.a_search_default));
        // The footer still shows the no-data text even though the list itself is hidden.
        assertEquals("暂无数据", footer(act).getText().toString());

        click(act, R.id.a_search_nodata_tablayout, "粥");
        assertResults(act, "粥");
    }

    @Test
    public void emptyWordDoesNotSearch() {
        HomeSearch act = open(null);
        // Two spaces only: the test expects no search, so the list never gets an adapter and
        // nothing enters history.
        type(act, "  ");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(act, R.id.a_search_default));
        assertFalse(shown(act, R.id.a_search_list));
        assertNull(list(act).getAdapter());
        assertTrue(Config.getConfig().getSeachHistoryData(act, 10).isEmpty());
    }

    @Test
    public void backClosesKeyboardAndScreen() {
        HomeSearch act = open(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(keyboardShown(act));
        // The back button must both hide the keyboard and finish the activity.
        act.findViewById(R.id.a_search_back).performClick();
        assertFalse(keyboardShown(act));
        assertTrue(act.isFinishing());
    }
}
