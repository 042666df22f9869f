/*
 * Opens the HotDish screen when the hot-ranking entry is tapped, after first passing the tap to
 * XHClick.mapStat under the header's statId.
 */
package amodule.view;

import amodule.activity.HotDish;

import android.content.Intent;
import android.view.View;

import third.umeng.XHClick;

class HomeHeaderHotClick implements View.OnClickListener {
    final HomeHeaderViewManager headerManager;

    HomeHeaderHotClick(HomeHeaderViewManager homeheaderviewmanager) {
        this.headerManager = homeheaderviewmanager;
    }

    @Override
    public void onClick(View v) {
        XHClick.mapStat(headerManager.activity, headerManager.statId, "热门排行榜", "");
        Intent intent = new Intent(headerManager.activity, HotDish.class);
        headerManager.activity.startActivity(intent);
    }
}
