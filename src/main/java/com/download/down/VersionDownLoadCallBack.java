/*
 * Callback for the update APK download. Both outcomes first cancel any hint dialog and notify the
 * update listener. On success, a silent update is passed to scheduleSilentInstall, while a visible
 * update shows a toast and passes the file to FileUtils.install.
 */
package com.download.down;

import android.widget.Toast;

import com.download.container.DownloadCallBack;
import com.download.tools.FileUtils;

import java.io.File;

class VersionDownLoadCallBack extends DownloadCallBack {
    final VersionUpload upload;

    VersionDownLoadCallBack(VersionUpload upload) {
        this.upload = upload;
    }

    @Override
    public void downError(String erro) {
        if (upload.hintDialog != null) {
            upload.hintDialog.cancel();
        }
        if (upload.updateListener != null) {
            upload.updateListener.downError(erro);
        }
    }

    @Override
    public void downOk(File f) {
        if (upload.hintDialog != null) {
            upload.hintDialog.cancel();
        }
        if (upload.updateListener != null) {
            upload.updateListener.downOk(f, upload.silent);
        }

        // Silent mode never shows a toast, and outside MODE_DELAYED scheduleSilentInstall installs
        // nothing.
        if (upload.silent) {
            upload.scheduleSilentInstall(f);
        } else {
            Toast.makeText( upload.context.getApplicationContext(),"下载成功",Toast.LENGTH_SHORT).show();
            FileUtils.install(upload.context, f);
        }
    }

    @Override
    public void starDown() {
        if (upload.updateListener != null) {
            upload.updateListener.starDown();
        }
    }
}
