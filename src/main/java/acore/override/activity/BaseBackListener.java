/*
 * Title bar back listener that calls onBackPressed, so the activity's own back handling runs
 * rather than a plain finish.
 */
package acore.override.activity;

import android.app.Activity;
import android.view.View;

/** 标题栏返回 */
final class BaseBackListener implements View.OnClickListener {
    final Activity activity;

    BaseBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
