/*
 * Cancel button of the guide dialog: records '取消' under the '导流弹框' event using GuideManager's
 * static context and eventId, then cancels the dialog.
 */
package acore.tools;

import acore.widget.XhNewDialog;

import android.view.View;

import third.umeng.XHClick;

final class GuideCancelListener implements View.OnClickListener{
    final XhNewDialog dialog;

    GuideCancelListener(XhNewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        XHClick.mapStat(GuideManager.context, GuideManager.eventId, "导流弹框", "取消");
        dialog.cancel();
    }

}
