/*
 * Runnable that silently installs an already downloaded APK when run. It carries the context, file
 * and listener captured by the static silentInstall, which posts it with a 5 second delay in
 * MODE_DELAYED.
 */
package com.download.down;

import android.content.Context;

import com.download.tools.VersionTools;

import java.io.File;

final class DelayedSilentInstallTask implements Runnable {
    final Context context;
    final File file;
    final VersionUpload.VersionUpdateSilentListener listener;

    DelayedSilentInstallTask(Context context, File file, VersionUpload.VersionUpdateSilentListener listener) {
        this.context = context;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void run() {
        VersionTools.silentInstallNow(context, file, listener);
    }
}
