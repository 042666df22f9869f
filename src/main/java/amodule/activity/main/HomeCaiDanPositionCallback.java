/*
 * Toggles goTopButton from each position the home adapter binds: it is hidden for positions 0 and
 * 1 and shown from 2 on, so the most recently bound row decides.
 */
package amodule.activity.main;

import amodule.adapter.AdapterHomeCaiDan;

import android.view.View;

class HomeCaiDanPositionCallback implements AdapterHomeCaiDan.HomeAdapterCallBack {

    final MainHomePageNew homePage;

    HomeCaiDanPositionCallback(MainHomePageNew homePage) {
        this.homePage = homePage;
    }

    @Override
    public void getPosition(int position) {
        if (position < 2) {
            homePage.goTopButton.setVisibility(View.GONE);
        } else {
            homePage.goTopButton.setVisibility(View.VISIBLE);
        }
    }
}
