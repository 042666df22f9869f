/*
 * Deferred silent install of the downloaded file; it reads the context and silent listener from
 * the VersionUpload when it runs, not when it is posted.
 */
package com.download.down;

import com.download.tools.VersionTools;

import java.io.File;

class SilentInstallTask implements Runnable {
    final VersionUpload upload;
    final File file;

    SilentInstallTask(VersionUpload upload, File file) {
        this.upload = upload;
        this.file = file;
    }

    @Override
    public void run() {
        VersionTools.silentInstallNow(upload.context, file, upload.silentListener);
    }
}
