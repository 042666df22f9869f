package amodule.view;

import acore.Logic.AppCommon;

import android.view.View;

import third.umeng.XHClick;

/**
 * Opens an in-app link from the home header (banner, search box, classify entry).
 */
class HomeHeaderLinkClick implements View.OnClickListener {
    final HomeHeaderViewManager headerManager;
    final String url;

    HomeHeaderLinkClick(HomeHeaderViewManager homeheaderviewmanager, String url) {
        this.headerManager = homeheaderviewmanager;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The click is logged with the URL before opening it. The URL is whatever the banner's
        // "appurl" held.
        XHClick.mapStat(headerManager.activity, headerManager.statId, "头部", url);
        AppCommon.openUrl(headerManager.activity, url);
    }
}
