/*
 * Callbacks for the phases of a download, each a no-op by default, so a caller overrides only the
 * ones it needs.
 */
package com.download.container;

import java.io.File;

/**
 * 下载回调，按需覆写
 */
public abstract class DownloadCallBack {

    public void starDown() {
    }

    public void downOk(File file) {
    }

    public void downError(String error) {
    }

    public void onProgressUpdate(int progress) {
    }
}
