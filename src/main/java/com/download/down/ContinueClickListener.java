/*
 * Click handler for the continue button of the mobile-network prompt: it closes that prompt first,
 * then starts the download with the notification and progress dialog (showTip true).
 */
package com.download.down;

import android.view.View;

import com.xh.manager.DialogManager;

class ContinueClickListener implements View.OnClickListener {
    final VersionUpload upload;
    final DialogManager manager;

    ContinueClickListener(VersionUpload upload, DialogManager manager) {
        this.upload = upload;
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.cancel();
        upload.startDownload(true);
    }
}
