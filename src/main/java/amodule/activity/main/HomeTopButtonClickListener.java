/*
 * Jumps the home list back to row 0 and hides goTopButton at once, rather than waiting for the
 * next bound position.
 */
package amodule.activity.main;

import android.view.View;

class HomeTopButtonClickListener implements View.OnClickListener {

    final MainHomePageNew homePage;

    HomeTopButtonClickListener(MainHomePageNew homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View v) {
        homePage.goTopButton.setVisibility(View.GONE);
        homePage.listView.setSelection(0);
    }
}
