/*
 * Click handler for the cancel button of the mobile-network prompt built in checkNet; it only
 * closes that prompt and starts no download.
 */
package com.download.down;

import android.view.View;

import com.xh.manager.DialogManager;

class CancelClickListener implements View.OnClickListener {
    final VersionUpload upload;
    final DialogManager manager;

    CancelClickListener(VersionUpload upload, DialogManager manager) {
        this.upload = upload;
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.cancel();
    }
}
