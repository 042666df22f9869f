/*
 * Opens the WeekDish screen when the weekly entry is tapped, after first passing the tap to
 * XHClick.mapStat under the header's statId.
 */
package amodule.view;

import amodule.activity.WeekDish;

import android.content.Intent;
import android.view.View;

import third.umeng.XHClick;

class HomeHeaderWeekClick implements View.OnClickListener {
    final HomeHeaderViewManager headerManager;

    HomeHeaderWeekClick(HomeHeaderViewManager homeheaderviewmanager) {
        this.headerManager = homeheaderviewmanager;
    }

    @Override
    public void onClick(View v) {
        XHClick.mapStat(headerManager.activity, headerManager.statId, "本周流行菜谱", "");
        Intent intent = new Intent(headerManager.activity, WeekDish.class);
        headerManager.activity.startActivity(intent);
    }
}
