/*
 * Builds the home list header: an auto-scrolling image carousel with a caption and page dots, a
 * search entry, and a 4-column grid of hot category tabs. getHeadView must run first, because it
 * inflates the header and creates the Handler and Timer that setData and onDestroy use. setData
 * then appends a trailing "更多" tab, builds one ImageView per head item and starts a timer task
 * every 5 s. Helper classes that receive this manager, such as the timer task, switch handler,
 * page listener and click handlers, share its package-private fields like currentIndex, viewPager
 * and the item lists.
 */
package amodule.view;

import acore.Logic.SetDataView;

import amodule.adapter.AdapgerViewPager;
import amodule.adapter.AdapterHotClass;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bumptech.glide.GenericRequestBuilder;
import com.garretix.children.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import plug.basic.LoadImage;
import plug.basic.SubBitmapTarget;

public class HomeHeadManager {

    Activity activity;

    String indexKey = "a_index";

    Handler handler;

    private Timer timer;

    ViewPager viewPager;

    ArrayList<Map<String, String>> headItems;
    ArrayList<Map<String, String>> tabItems;

    private ArrayList<View> imageViews;
    private LinearLayout hintLayout;
    private TextView recommendNameView;


    private View headView;

    /**
     * Colors handed to AdapterHotClass for the tab grid.
     */
    private String[] tabColors = new String[]{
        "#ffea8080",
            "#ffcda22e",
            "#ff80b541",
            "#ff6bd2db",
            "#ffc9893d",
            "#ffd47964",
            "#ff7678cf",
            "#ffc9893d",
            "#ff66dedf",
            "#ff7678cf",
            "#ff80b641",
            "#ff666666"};

    /**
     * 自动滚动的页面位置
     **/
    int currentIndex = 0;
    /**
     * 自动滚动状态
     **/
    private boolean autoScrolling = false;


    public HomeHeadManager(Activity activity) {
        this.activity = activity;
    }

    public View getHeadView() {
        // Inflated with a null parent, so the root's layout params are not applied until the
        // header is added to a list.
        headView = LayoutInflater.from(activity).inflate(R.layout.a_home_listview_head, null, false);

        headView.findViewById(R.id.home_listview_head_seach)
                .setOnClickListener(new HomeHeadSearchClick(this));

        recommendNameView = headView.findViewById(R.id.home_listview_head_recomend_name);
        hintLayout = headView.findViewById(R.id.home_listview_head_hint);

        // Handler and Timer are created only here, so calling setData or onDestroy before
        // getHeadView hits null fields.
        handler = new HomeHeadSwitchHandler(this);
        timer = new Timer();

        return headView;
    }

    public SubBitmapTarget getTarget(ImageView subsamplingIV, final String url) {
        return new HomeHeadImageTarget(this, subsamplingIV, url);
    }

    /**
     * tabItems is changed in place: the caller's list gains the "更多" entry, and calling setData
     * twice with the same list adds it twice and schedules a second timer task.
     */
    public void setData(ArrayList<Map<String, String>> headItems, ArrayList<Map<String, String>> tabItems) {
        this.headItems = headItems;
        this.tabItems = tabItems;
        Map<String, String> map = new HashMap<>();
        map.put("name", "更多");
        map.put("appurl", "更多");

        this.tabItems.add(map);

        initImages();
        initTabs();
    }

    /** Stops the auto-scroll when the screen is destroyed. */
    public void onDestroy() {
        // Cancelling the Timer discards its scheduled tasks; removeMessages(1) drops any message
        // with what 1 already queued on the handler.
        timer.cancel();
        handler.removeMessages(1);
    }

    private void startAutoScroll() {
        autoScrolling = true;
        HomeHeadTimerTask task = new HomeHeadTimerTask(this);
        // First run comes after 5000 ms, then every 5000 ms; a cancelled Timer throws
        // IllegalStateException on schedule, so this must not run after onDestroy.
        timer.schedule(task, 5000, 5000); // 5s自动滚动一次
    }

    private void initImages() {

        imageViews = new ArrayList<>();
        // Each ImageView gets a click handler bound to its index i; its image is loaded only when
        // showHead runs for that index.
        for (int i = 0; i < headItems.size(); i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setOnClickListener(new HomeHeadDishClick(this, i));
            imageViews.add(imageView);
        }

        viewPager = headView.findViewById(R.id.home_listview_head_viewpager);
        viewPager.setAdapter(new AdapgerViewPager(imageViews));
        viewPager.setOnPageChangeListener(new HeadPageChangeListener(this));

        // Loads the image and caption for currentIndex only.
        showHead(currentIndex);

        startAutoScroll();
    }

    private void initTabs() {
        TableLayout tableLayout = headView.findViewById(R.id.home_listview_head_tablayout);

        String[] tabKey = {"name"};
        int[] tabID = new int[]{R.id.home_head_tab_item_name};

        SetDataView.view(tableLayout, 4, new AdapterHotClass(tableLayout, tabItems, tabColors, R.layout.a_home_listview_head_tab_item, tabKey, tabID), null, new SetDataView.ClickFunc[]{new HomeHeadHotClassClick(this)}, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Loads the page image, sets the caption from the item's "name" and colors the hint dots;
     * index must be valid in both imageViews and headItems.
     */
    final void showHead(int index) {
        if (activity != null) {
            ImageView tempImg = (ImageView) imageViews.get(index);
            String url = headItems.get(index).get("img");
            //记住当前加载照片地址，防止照片滚动时，照片乱掉
            tempImg.setTag(R.string.tag, url);
            GenericRequestBuilder load = LoadImage.with(activity)
                    .load(url)
                    .setPlaceholderId(R.drawable.bg_round_user_icon)
                    .setErrorId(R.drawable.bg_round_user_icon)
                    .build();

            // build() may return null, in which case no load starts and the ImageView is left as
            // it was.
            if (load != null)
                load.into(getTarget(tempImg, url));
        }
        recommendNameView.setText("今日推荐：" + headItems.get(index).get("name"));
        // Dot count is fixed at 6, so hintLayout needs at least 6 children; for example, index 2
        // gives dot 2 the highlight color and dots 0, 1, 3, 4 and 5 a fully transparent color.
        int pageCount = 6;
        for (int i = 0; i < pageCount; i++) {
            View childAt = hintLayout.getChildAt(i);
            if (i == index) {
                childAt.setBackgroundColor(Color.parseColor("#ff6c00"));
            } else {
                childAt.setBackgroundColor(Color.parseColor("#00ff6c00"));
            }
        }
    }
}
