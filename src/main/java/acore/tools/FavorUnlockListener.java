/*
 * Accept button of the favorite prompt: records when it was pressed, calls Tools.goPing with the
 * stored context, then cancels the dialog.
 */
package acore.tools;

import android.content.Context;
import android.view.View;

import com.xh.windowview.XhDialog;

import xh.basic.tool.UtilFile;

class FavorUnlockListener implements View.OnClickListener{
    final FavorManager manager;
    final Context context;
    final XhDialog dialog;

    FavorUnlockListener(FavorManager manager, Context context, XhDialog dialog) {
        this.manager = manager;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The time is stored as epoch milliseconds in text form, under a name and a key that are
        // both favor_go_time.
        UtilFile.saveShared(context, "favor_go_time", "favor_go_time", String.valueOf(System.currentTimeMillis()));
        Tools.goPing(context);
        dialog.cancel();
    }
}
