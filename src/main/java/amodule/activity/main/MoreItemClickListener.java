package amodule.activity.main;

import amodule.activity.WebActivity;

import android.view.View;

import java.util.Map;

/**
 * Opens the clicked entry's "url" in the web activity with its "title".
 */
class MoreItemClickListener implements View.OnClickListener {

    final MainMore activity;
    final Map<String, String> data;

    MoreItemClickListener(MainMore activity, Map<String, String> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        WebActivity.startActiivty(activity, data.get("title"), data.get("url"));
    }
}
