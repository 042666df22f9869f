/*
 * Exercises the dish detail screen against the local ApiServer, reading expected values from the
 * same recipes.json the server uses. plainRecs and firstAd tell plain recommendations apart from
 * ad rows, which carry an index entry. row renders a dataList entry through detail.adapter, while
 * head renders list position 0, the header, through the list's own adapter. texts gathers visible
 * TextView texts depth first. The tests cover the full page with sharing and scrolling, an unknown
 * code, favouriting on and off with a capped history, and ad placement.
 */
package amodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acore.override.XHApplication;
import acore.tools.StringManager;

import amodule.adapter.AdapterDishDetail;
import amodule.db.UserFavHistorySqlite;
import amodule.view.DishOtherView;
import amodule.view.DishRecommendView;
import amodule.view.DishStepView;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garretix.children.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import acore.ShellTestSupport;
import amodule.activity.main.Await;
import apiserver.ApiServer;

import third.ad.tools.AdPlayIdConfig;
import third.ad.tools.GdtAdTools;
import third.ad.tools.TTAdTools;

@RunWith(RobolectricTestRunner.class)
public class DishDetailTest {
    ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Favourite-gate singletons from earlier tests would otherwise carry over into the
        // favourite clicks here.
        ShellTestSupport.resetFavourGate();
        server = ApiServer.start(0);
        // Set before any screen is built, so every request the screen makes reaches this server.
        StringManager.setApiUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Started as CaiDanDishItemClickListener starts it; returns once the recommendations are in. */
    static DishDetail open(String code) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DishDetail.class);
        intent.putExtra("code", code);
        DishDetail detail = Robolectric.buildActivity(DishDetail.class, intent).setup().get();
        // Loading runs in the background, so this polls dataList rather than only idling the
        // looper.
        Await.until(() -> !plainRecs(detail).isEmpty());
        return detail;
    }

    static List<Integer> plainRecs(DishDetail detail) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < detail.dataList.size(); i++) {
            Map<String, String> row = detail.dataList.get(i);
            // Ad rows share the recommend dataStyle but carry an index entry, so only rows without
            // one count as plain.
            if (AdapterDishDetail.TYPE_RECOMMEND.equals(row.get("dataStyle")) && row.get("index") == null) rows.add(i);
        }
        return rows;
    }

    static int firstAd(DishDetail detail) {
        for (int i = 0; i < detail.dataList.size(); i++) if (detail.dataList.get(i).get("index") != null) return i;
        return -1;
    }

    static View row(DishDetail detail, int i) {
        // detail.adapter positions exclude the list header, so index i matches dataList.get(i).
        return detail.adapter.getView(i, null, detail.listView);
    }

    static View head(DishDetail detail) {
        return detail.listView.getAdapter().getView(0, null, detail.listView);
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only views marked VISIBLE are collected, but a hidden parent does not hide its children
        // here, unlike View.isShown.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static JSONObject serverDish(String code) throws Exception {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/recipes.json")) {
            JSONArray dishes = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("dishes");
            // The loop has no bound; an unknown code runs past the end, and getJSONObject throws
            // JSONException, which fails the test.
            for (int i = 0; ; i++) if (dishes.getJSONObject(i).getString("code").equals(code)) return dishes.getJSONObject(i);
        }
    }

    @Test
    public void showsHeadIngredientsStepsTipsShareAndRecommendations_aRecommendationOpensItsDish() throws Exception {
        DishDetail detail = open("101");
        JSONObject dish = serverDish("101");
        assertEquals(View.VISIBLE, detail.listView.getVisibility());
        List<String> head = texts(head(detail));
        assertEquals(dish.getString("name"), ((TextView) head(detail).findViewById(R.id.a_dish_detail_name)).getText().toString());
        // Views and favourites share one line; the browse count is shown in 万, while 2310 stays
        // whole.
        assertTrue(head.contains("1.2万浏览/2310收藏"));
        assertTrue(head.contains(dish.getString("info")));
        JSONArray burden = dish.getJSONArray("burden");
        for (int i = 0; i < burden.length(); i++) {
            assertTrue(head.contains(burden.getJSONObject(i).getString("name")));
            assertTrue(head.contains(burden.getJSONObject(i).getString("content")));
        }
        JSONArray makes = dish.getJSONArray("makes");
        for (int i = 0; i < makes.length(); i++) {
            // Rows 0 up to makes.length - 1 are the steps in order, each showing exactly its
            // number, then its text, with the step image visible.
            View step = row(detail, i);
            assertTrue(step instanceof DishStepView);
            assertEquals(List.of(makes.getJSONObject(i).getString("num"), makes.getJSONObject(i).getString("info")), texts(step));
            assertEquals(View.VISIBLE, step.findViewById(R.id.make_img).getVisibility());
        }
        // The row right after the last step holds the remark and the share buttons.
        View other = row(detail, makes.length());
        assertTrue(other instanceof DishOtherView);
        assertTrue(texts(other).contains(dish.getString("remark")));
        other.findViewById(R.id.share_weixin).performClick();
        // Sharing starts a chooser wrapping a plain ACTION_SEND whose text carries the download
        // URL followed by the app name.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(StringManager.downloadUrl + detail.getString(R.string.app_name)));

        List<Integer> recs = plainRecs(detail);
        Map<String, String> rec = detail.dataList.get(recs.get(0));
        View recView = row(detail, recs.get(0));
        assertTrue(recView instanceof DishRecommendView);
        assertTrue(texts(recView).contains(rec.get("name")));
        // Recommendation images are served by the local server.
        assertTrue(rec.get("img").startsWith(server.baseUrl()));
        // the count icons are drawables written by their numeric ids, which public.xml keeps
        assertEquals("ico" + R.drawable.ico_favor, rec.get("favorImg"));
        // the head's name shows in the title bar once the head scrolls away
        assertEquals(View.GONE, detail.findViewById(R.id.title).getVisibility());
        // The title already holds the dish name while hidden, so scrolling only changes its
        // visibility.
        assertEquals(dish.getString("name"), ((TextView) detail.findViewById(R.id.title)).getText().toString());
        ListView list = detail.findViewById(R.id.a_dish_detail_list);
        // A first visible item of 1 means the header at position 0 has scrolled off, which shows
        // the title.
        shadowOf(list).getOnScrollListener().onScroll(list, 1, 3, list.getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.title).getVisibility());

        // a recommendation opens its dish
        recView.findViewById(R.id.content).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DishDetail.class.getName(), next.getComponent().getClassName());
        // The recommendation's appurl is a dishInfo.app link whose code becomes the new screen's
        // code extra.
        assertEquals(rec.get("appurl"), "dishInfo.app?code=" + next.getStringExtra("code"));
    }

    @Test
    public void unknownCodeShowsTheMessageAndCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DishDetail.class);
        intent.putExtra("code", "999");
        // 999 is a code the server does not know.
        DishDetail detail = Robolectric.buildActivity(DishDetail.class, intent).setup().get();
        // The error path is asynchronous; the screen finishes itself after a toast and leaves the
        // list hidden.
        Await.until(detail::isFinishing);
        assertEquals("菜谱不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.listView.getVisibility());
    }

    @Test
    public void favouriteOnThenOff() throws Exception {
        DishDetail detail = open("102");
        TextView fav = head(detail).findViewById(R.id.a_dish_detail_tofav);
        UserFavHistorySqlite db = new UserFavHistorySqlite(detail, UserFavHistorySqlite.FAV_TABLE, UserFavHistorySqlite.FAV_VERSION);
        assertEquals("收藏", fav.getText().toString());
        // A dish not yet favourited reads as not favourite in the table.
        assertFalse(db.getDataByCode("102").getDsIsFav());

        fav.performClick();
        assertEquals("已收藏", fav.getText().toString());
        // The click writes the favourite at once, storing the name from the loaded dish.
        assertTrue(db.getDataByCode("102").getDsIsFav());
        assertEquals(serverDish("102").getString("name"), db.getDataByCode("102").getDsName());
        // a capped table trims its oldest row after an insert and leaves no cursor open
        UserFavHistorySqlite history = new UserFavHistorySqlite(detail, UserFavHistorySqlite.HISTORY_TABLE, UserFavHistorySqlite.HISTORY_VERSION, 1);
        // Any cursor left unclosed by the two inserts would add a close-guard error to this count.
        int open = ShadowCloseGuard.getErrors().size();
        history.insert(db.getDataByCode("102"));
        // Inserting the same dish twice into a table capped at 1 still leaves a single row.
        history.insert(db.getDataByCode("102"));
        assertEquals(1, history.getDataInDB(1, 10).size());
        assertEquals(open, ShadowCloseGuard.getErrors().size());
        // The success toast is posted to the main looper, so it shows only after idling.
        ShadowLooper.idleMainLooper();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // a favourite stays one when the dish is opened again
        assertEquals("已收藏", ((TextView) head(open("102")).findViewById(R.id.a_dish_detail_tofav)).getText().toString());

        fav.performClick();
        assertEquals("收藏", fav.getText().toString());
        assertFalse(db.getDataByCode("102").getDsIsFav());
        // Unfavouriting deletes the row, so the lookup returns the empty object with code "".
        assertEquals("", db.getDataByCode("102").getDsCode());
    }

    @Test
    public void adRowShowsAndItsClickIsHandedOn() throws Exception {
        DishDetail detail = open("105");
        int ad = firstAd(detail);
        // An ad row sits immediately above the first plain recommendation.
        assertEquals(plainRecs(detail).get(0) - 1, ad);
        Map<String, String> adRow = detail.dataList.get(ad);
        View view = row(detail, ad);
        assertTrue(view instanceof DishRecommendView);
        assertEquals("true", adRow.get("isShow"));
        view.performClick();
        // The click is handed on to the ad code; its only trace here is the onAdClick line in
        // logcat under XHApplication.TAG.
        assertTrue(ShadowLog.getLogsForTag(XHApplication.TAG).stream().anyMatch(l -> l.msg.equals("ad----onAdClick")));

        // an ad that arrives after the recommendations goes just above the first of them
        detail.isDataLoaded = false;
        // Both loaded flags are cleared before a second ad load, so the wait below returns only
        // once that load sets isDataLoaded again.
        detail.isHeadLoaded = false;
        int firstRec = plainRecs(detail).get(0);
        // Asks for another ad through the screen's own ad control with the detail page's ad ids.
        detail.adControl.loadAd(detail, AdPlayIdConfig.dishDetailId, GdtAdTools.nativeAdId, TTAdTools.detailAdId);
        Await.until(() -> detail.isDataLoaded);
        // The new ad takes the old first recommendation's index, pushing that plain row down by
        // one.
        assertEquals(firstRec + 1, (int) plainRecs(detail).get(0));
        assertNotNull(detail.dataList.get(firstRec).get("index"));
    }
}
