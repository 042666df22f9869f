/*
 * Positive button of the rating dialog: it closes the dialog first, then asks GoodCommentManager
 * to record a rating attempt labelled '首页弹框确认'.
 */
package acore.tools;

import acore.widget.XhNewDialog;

import android.view.View;

class GoodCommentConfirmListener implements View.OnClickListener{
    final GoodCommentManager manager;
    final XhNewDialog dialog;

    GoodCommentConfirmListener(GoodCommentManager manager, XhNewDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        manager.recordRatingAttempt("首页弹框确认");
    }
}
