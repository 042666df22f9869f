/*
 * Base for download containers. starDownLoad checks for a non-empty url and fileName and for a
 * save directory that exists or can be made, and otherwise reports an error and returns false.
 */
package com.download.container;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 下载容器基类：检查地址并建好保存目录，不能下载时报错并返回 false
 */
public abstract class DownloadParent {

    public boolean starDownLoad(Context context, String url, String filePath, String fileName, boolean isLandConfirm, DownloadCallBack callback) {
        File dir = new File(filePath == null ? "" : filePath);
        // mkdirs runs only when the path is not already a directory, so an existing folder counts
        // as success.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName) || !(dir.isDirectory() || dir.mkdirs())) {
            if (callback != null) callback.downError("下载失败");
            return false;
        }
        // true only means the inputs are usable; this base class starts no download itself.
        return true;
    }

    public void stopDownLoad(String url) {
    }
}
