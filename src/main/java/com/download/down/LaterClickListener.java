/*
 * Handles the update dialog's later button: it tells the update listener, if there is one, then
 * exits the app when the update is forced or just cancels the dialog.
 */
package com.download.down;

import android.view.View;

import com.xh.windowview.VersionDialog;

class LaterClickListener implements View.OnClickListener {
    final VersionUpload upload;
    final VersionDialog dialog;

    LaterClickListener(VersionUpload upload, VersionDialog dialog) {
        this.upload = upload;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (upload.updateListener != null) {
            upload.updateListener.onLaterUpdate();
        }

        if (upload.forceUpdate) {
            upload.exitApp();
        } else {
            dialog.cancel();
        }
    }
}
