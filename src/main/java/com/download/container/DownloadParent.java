package com.download.container;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 下载容器基类：检查地址并建好保存目录，返回 false 时子类不再下载
 */
public abstract class DownloadParent {

    public boolean starDownLoad(Context context, String url, String filePath, String fileName, boolean isLandConfirm, DownloadCallBack callback) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            if (callback != null) callback.downError("下载地址错误");
            return false;
        }
        File dir = new File(filePath);
        return dir.isDirectory() || dir.mkdirs();
    }

    public void stopDownLoad(String url) {
    }
}
