/*
 * Confirm button of the update dialog: after notifying the listener, it starts the download at
 * once for forced updates, or runs the network check first for optional ones.
 */
package com.download.down;

import android.view.View;

import com.xh.windowview.VersionDialog;
import com.xh.windowview.XhHintDialog;

class SureClickListener implements View.OnClickListener {
    final VersionUpload upload;
    final VersionDialog dialog;

    SureClickListener(VersionUpload upload, VersionDialog dialog) {
        this.upload = upload;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (upload.updateListener != null) {
            upload.updateListener.onActionDown();
        }

        if (upload.forceUpdate) {
            // Install-only forced updates close the dialog after starting. Otherwise, a
            // non-cancelable hint dialog covers the wait, the update dialog is only flagged as not
            // showing, and VersionDownLoadCallBack cancels the hint when the download ends.
            if (upload.installOnly) {
                upload.startDownload(true);
                dialog.cancel();
            } else {
                upload.hintDialog = new XhHintDialog(upload.context);
                upload.hintDialog.setMessage("正在下载新版").setCancelable(false);
                upload.hintDialog.show();

                upload.forceDismissDialog(dialog);
                upload.startDownload(true);
            }
        } else {
            upload.checkNet();
            dialog.cancel();
        }
    }
}
