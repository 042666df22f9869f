package acore.override;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acore.Logic.AppCommon;
import acore.Logic.SetDataView;
import acore.Logic.load.LoadManager;
import acore.override.activity.BaseActivity;
import acore.override.adapter.AdapterSimple;
import acore.widget.DownRefreshList;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garretix.children.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShellViewsTest {
    BaseActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.initActivity("本周推荐", 2, 0, R.layout.a_title_bar, android.R.layout.simple_list_item_1);
    }

    static List<Map<String, String>> rows(String key, String... values) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String value : values) {
            Map<String, String> row = new HashMap<>();
            row.put(key, value);
            rows.add(row);
        }
        return rows;
    }

    @Test
    public void adapterSimpleBindsTextImageUrlAndIcon() {
        List<Map<String, String>> data = rows("img", "http://127.0.0.1:1/img/101.png", "ico2131165358", "1.2万收藏", "");
        data.get(0).put("name", "皮蛋瘦肉粥");
        AdapterSimple adapter = new AdapterSimple(new ListView(activity), data, android.R.layout.activity_list_item,
                new String[]{"name", "img"}, new int[]{android.R.id.text1, android.R.id.icon});
        adapter.itemWidth = 200;
        adapter.itemHeight = 100;
        View[] views = new View[4];
        for (int i = 0; i < 4; i++) views[i] = adapter.getView(i, null, new ListView(activity));

        TextView name = views[0].findViewById(android.R.id.text1);
        assertEquals("皮蛋瘦肉粥", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(View.GONE, views[1].findViewById(android.R.id.text1).getVisibility());
        assertEquals(200, views[0].getLayoutParams().width);
        assertEquals(100, views[0].getLayoutParams().height);

        ImageView url = views[0].findViewById(android.R.id.icon);
        assertEquals("http://127.0.0.1:1/img/101.png", url.getTag(R.string.tag));
        ImageView ico = views[1].findViewById(android.R.id.icon);
        assertEquals(R.drawable.ico_favor, shadowOf(ico.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, views[2].findViewById(android.R.id.icon).getVisibility());
        assertNull(((ImageView) views[2].findViewById(android.R.id.icon)).getDrawable());
        assertEquals(View.GONE, views[3].findViewById(android.R.id.icon).getVisibility());
    }

    @Test
    public void loadManagerGivesEachLoadMoreState() {
        assertEquals("本周推荐", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        List<View> loads = new ArrayList<>();
        AdapterSimple adapter = new AdapterSimple(activity.findViewById(android.R.id.content), rows("name"),
                android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1});
        LoadManager manager = activity.loadManager;
        manager.setLoading(new ListView(activity), adapter, true, loads::add);
        assertEquals(1, loads.size());
        TextView more = (TextView) loads.get(0);

        assertEquals(1, manager.changeMoreBtn(50, -1, -1, 1, true));
        assertEquals("加载中…", more.getText().toString());
        assertFalse(more.isEnabled());
        assertEquals(1, manager.changeMoreBtn(50, 10, 10, 1, false));
        assertEquals("加载更多", more.getText().toString());
        assertTrue(more.isEnabled());
        more.performClick();
        assertEquals(2, loads.size());
        assertEquals(1, manager.changeMoreBtn(10, 10, 0, 2, false));
        assertEquals("加载失败，点击重试", more.getText().toString());
        assertTrue(more.isEnabled());
        assertEquals(2, manager.changeMoreBtn(50, 10, 0, 2, false));
        assertEquals("没有更多了", more.getText().toString());
        assertEquals(1, manager.changeMoreBtn(50, 0, 0, 1, true));
        assertEquals("暂无数据", more.getText().toString());

        List<View> refreshes = new ArrayList<>();
        loads.clear();
        DownRefreshList list = new DownRefreshList(activity);
        manager.setLoading(list, adapter, true, loads::add, refreshes::add);
        assertEquals(1, refreshes.size());
        assertEquals(0, loads.size());
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 300, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 300, 0));
        assertEquals("pulled down", 2, refreshes.size());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setDataViewFillsTheTableAndForwardsClicks() {
        TableLayout table = new TableLayout(activity);
        AdapterSimple adapter = new AdapterSimple(table, rows("name", "粥", "饼", "面", "包", "汤"),
                android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1});
        int[] clicked = {-1};
        SetDataView.view(table, 3, adapter, null, new SetDataView.ClickFunc[]{(index, view) -> clicked[0] = index},
                -1, ViewGroup.LayoutParams.WRAP_CONTENT);
        assertEquals(2, table.getChildCount());
        TableRow second = (TableRow) table.getChildAt(1);
        assertEquals(3, second.getChildCount());
        assertEquals("汤", ((TextView) second.getChildAt(1)).getText().toString());
        assertEquals(View.INVISIBLE, second.getChildAt(2).getVisibility());
        second.getChildAt(1).performClick();
        assertEquals(4, clicked[0]);
    }

    @Test
    public void openUrlRoutesAppLinksAndWebPages() {
        AppCommon.openUrl(activity, "dishInfo.app?code=101");
        Intent dish = shadowOf(activity).getNextStartedActivity();
        assertEquals("amodule.activity.DishDetail", dish.getComponent().getClassName());
        assertEquals("101", dish.getStringExtra("code"));
        AppCommon.openUrl(activity, "timeDish.app?timeType=3");
        Intent time = shadowOf(activity).getNextStartedActivity();
        assertEquals("amodule.activity.TimeDish", time.getComponent().getClassName());
        assertEquals("3", time.getStringExtra("timeType"));
        AppCommon.openUrl(activity, "https://www.cookbook.example/about.html");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("amodule.activity.WebActivity", web.getComponent().getClassName());
        assertEquals("https://www.cookbook.example/about.html", web.getStringExtra("url"));
        AppCommon.openUrl(activity, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
