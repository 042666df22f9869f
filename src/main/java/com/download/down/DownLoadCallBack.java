/*
 * Adapter the downloader reports to. On success or failure it clears the owner's downloading flag,
 * finishes or hides the progress dialog and updates the notification, then passes the result to
 * the owner's callBack. Progress reports only move the notification bar, and the start event is
 * forwarded unchanged.
 */
package com.download.down;

import com.download.container.DownloadCallBack;

import java.io.File;

class DownLoadCallBack extends DownloadCallBack {
    final DownLoad downLoad;

    DownLoadCallBack(DownLoad downLoad) {
        this.downLoad = downLoad;
    }

    @Override
    public void downError(String erro) {
        downLoad.downloading = false;

        downLoad.dismissProgressDialog();
        downLoad.showFailureNotification();
        downLoad.callBack.downError(erro);
    }

    @Override
    public void downOk(File file) {
        downLoad.downloading = false;

        downLoad.completeProgressDialog();
        downLoad.showCompleteNotification(file);

        downLoad.callBack.downOk(file);
    }

    @Override
    public void onProgressUpdate(int num) {
        super.onProgressUpdate(num);

        downLoad.updateNotificationProgress(num);
    }

    @Override
    public void starDown() {
        downLoad.callBack.starDown();
    }
}
