/*
 * Negative button of the rating dialog: records a '不好用' click with the manager's context and
 * eventId, then cancels the dialog without changing any rating state.
 */
package acore.tools;

import acore.widget.XhNewDialog;

import android.view.View;

import third.umeng.XHClick;

class GoodCommentCancelListener implements View.OnClickListener{
    final GoodCommentManager manager;
    final XhNewDialog dialog;

    GoodCommentCancelListener(GoodCommentManager manager, XhNewDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        XHClick.mapStat(manager.context, manager.eventId, "不好用", "");
        dialog.cancel();
    }
}
