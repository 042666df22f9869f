package amodule.activity.main;

import amodule.activity.WebActivity;

import android.view.View;

import java.util.Map;

/**
 * Opens the clicked entry's "url" in the web activity with its "title"; both values are cast to
 * String.
 */
class MoreItemClickListener implements View.OnClickListener {

    final MainMore activity;
    final Map data;

    MoreItemClickListener(MainMore activity, Map data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        WebActivity.startActiivty(activity, (String) data.get("title"), (String) data.get("url"));
    }
}
