/*
 * Cancel listener for the download progress dialog; it only shows a short toast asking the user
 * not to exit, and only when the update is not silent.
 */
package com.download.down;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelToastListener implements DialogInterface.OnCancelListener {
    final VersionUpload upload;

    CancelToastListener(VersionUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!upload.silent) {
            Toast.makeText(upload.context, "版本更新中，请勿退出示例应用", Toast.LENGTH_SHORT).show();
        }
    }
}
