/*
 * Builds the home list header: six banner pages with default images, the search, classify, hot and
 * week entries, and the menu title. getHeaderView inflates everything, sets the click handlers and
 * then posts the banner request with a HomeHeaderDataCallback. loadAdImage binds the adData entry
 * at an index to a page image, keeping the default image as placeholder and error image.
 * showCaidanLinear reveals the menu title. Both methods use headerView or pageViews, so
 * getHeaderView must run first.
 */
package amodule.view;

import acore.tools.StringManager;

import amodule.adapter.AdapgerViewPager;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.GenericRequestBuilder;
import com.garretix.children.R;

import java.util.ArrayList;
import java.util.Map;

import plug.basic.LoadImage;
import plug.basic.ReqInternet;

/**
 * 新首页列表头：轮播图，搜索、分类、热门排行、本周流行入口，菜单标题
 */
public class HomeHeaderViewManager {

    Activity activity;

    /**
     * Stat id that HomeHeaderLinkClick reports with each header click.
     */
    String statId = "a_index";

    /**
     * Banner entries in page order: entry i is shown on page i by loadAdImage.
     */
    ArrayList<Map<String, String>> adData = new ArrayList<>();

    /** 每页的默认图，取回数据前显示 */
    int[] bannerImages = {R.drawable.i_nopic, R.drawable.i_nopic, R.drawable.i_nopic,
            R.drawable.i_nopic, R.drawable.i_nopic, R.drawable.i_nopic};

    ArrayList<View> pageViews = new ArrayList<>();

    private View headerView;

    public HomeHeaderViewManager(Activity activity) {
        this.activity = activity;
    }

    public View getHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        headerView = inflater.inflate(R.layout.a_home_header, null, false);
        // One pager page per default image, so the number of pages is the length of bannerImages
        // (six).
        for (int image : bannerImages) {
            View page = inflater.inflate(R.layout.a_home_header_banner, null, false);
            ((ImageView) page.findViewById(R.id.img_showUrl)).setImageResource(image);
            pageViews.add(page);
        }
        ((ViewPager) headerView.findViewById(R.id.home_header_banner)).setAdapter(new AdapgerViewPager(pageViews));
        headerView.findViewById(R.id.home_header_search).setOnClickListener(new HomeHeaderLinkClick(this, "search.app"));
        headerView.findViewById(R.id.home_header_class).setOnClickListener(new HomeHeaderLinkClick(this, "allClassify.app"));
        headerView.findViewById(R.id.home_header_hot).setOnClickListener(new HomeHeaderHotClick(this));
        headerView.findViewById(R.id.home_header_week).setOnClickListener(new HomeHeaderWeekClick(this));
        // The banner request is sent last, after the pages and listeners exist for the reply to
        // use.
        ReqInternet.in().doPost(StringManager.homeBannerUrl, "", new HomeHeaderDataCallback(this, activity));
        return headerView;
    }

    /** 没有对应数据的页保留默认图 */
    void loadAdImage(int index, ImageView imageView) {
        // Pages past the end of adData keep their default image and get no click listener, e.g.
        // with 4 entries, pages 4 and 5 stay default.
        if (index >= adData.size()) return;
        Map<String, String> ad = adData.get(index);
        imageView.setOnClickListener(new HomeHeaderLinkClick(this, ad.get("appurl")));
        GenericRequestBuilder builder = LoadImage.with(activity).load(ad.get("img"))
                .setPlaceholderId(bannerImages[index]).setErrorId(bannerImages[index]).build();
        // When the builder is null, nothing is loaded and the view keeps its current image.
        if (builder != null)
            builder.into(imageView);
    }

    public void showCaidanLinear() {
        // headerView is set only in getHeaderView, so this must not be called before it.
        headerView.findViewById(R.id.home_header_caidan).setVisibility(View.VISIBLE);
    }
}
