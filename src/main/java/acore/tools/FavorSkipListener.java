/*
 * Decline button of a favorite prompt dialog: records a '暂不收藏' click under
 * FavorManager.unlockEventId with the stored context, then cancels the dialog.
 */
package acore.tools;

import android.content.Context;
import android.view.View;

import com.xh.windowview.XhDialog;

import third.umeng.XHClick;

class FavorSkipListener implements View.OnClickListener{
    final FavorManager manager;
    final Context context;
    final XhDialog dialog;

    FavorSkipListener(FavorManager manager, Context context, XhDialog dialog) {
        this.manager = manager;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        XHClick.mapStat(context, FavorManager.unlockEventId, "暂不收藏", "");
        dialog.cancel();
    }
}
