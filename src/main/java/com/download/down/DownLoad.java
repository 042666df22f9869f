/*
 * Wraps a DownloadCommon downloader with a status-bar notification and an optional progress
 * dialog. setDownLoadTip creates the notification and, when the context is a live Activity, shows
 * the progress dialog; starDownLoad then starts the transfer and shows the notification. The
 * downloader reports to a DownLoadCallBack, which calls the package-level methods here to finish,
 * fail or advance the dialog and notification, then forwards to the caller's DownloadCallBack. The
 * downloading flag is set at start and cleared by that callback on success or failure.
 */
package com.download.down;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.download.acore.MyNotifiction;
import com.download.acore.NotificationClick;
import com.download.container.DownloadCallBack;
import com.download.container.DownloadCommon;
import com.download.container.DownloadParent;
import com.garretix.download.R;

import java.io.File;

public class DownLoad {
    private Context context;
    private MyNotifiction notification;

    private DialogInterface.OnCancelListener cancelListener;

    /**
     * 进度弹框显示的操作名称
     */
    private String actionStr;

    /**
     * The caller's callback. DownLoadCallBack forwards starDown, downOk and downError to it, so
     * starDownLoad sets it before handing the downloader its wrapper.
     */
    DownloadCallBack callBack;

    /**
     * True from starDownLoad until DownLoadCallBack sees success or failure; cancelDownLoad does
     * not clear it.
     */
    protected boolean downloading = false;

    /**
     * Set to true by the constructor and sent as the isOld extra on notification intents.
     */
    private boolean isOld = false;
    private boolean progressDialogEnabled = true;
    private DownloadParent downloader;

    /**
     * Built at most once per instance: showProgressDialogIfNeeded only builds it while it is null,
     * and hiding dismisses it but keeps the reference, so later tips show no new dialog.
     */
    protected CustomProgressDialog progressDialog;

    /**
     * Remembered so cancelDownLoad can tell the downloader which transfer to stop; it stays null
     * until starDownLoad runs.
     */
    private String downloadUrl;

    public DownLoad(Context context) {
        this.context = context;

        downloader = new DownloadCommon();
        this.isOld = true;
        Log.i("versionUpload", "DownLoad() isOld:" + isOld);
    }

    private void clearProgressDialog() {
        hideProgressDialog();
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialogIfNeeded() {
        // Only an Activity context gets a dialog; with any other context the download runs without
        // one.
        if (progressDialogEnabled && progressDialog == null && context instanceof Activity) {
            progressDialog = new CustomProgressDialog(context);

            progressDialog.setActionStr(actionStr);
            if (cancelListener != null) {
                progressDialog.setOnCancelListener(cancelListener);
            }

            // If the Activity is finishing, the dialog is not shown. The cancel listener is still
            // told, as if the user had cancelled, and the reference is dropped so a later call can
            // try again.
            if (((Activity) context).isFinishing()) {
                if (cancelListener != null) {
                    cancelListener.onCancel(progressDialog);
                }

                progressDialog = null;
                return;
            }

            progressDialog.show();
            // Starts the 300 ms progress ticks after show(), because autoProgress only queues
            // ticks while the dialog is showing.
            progressDialog.autoProgress();
        }
    }

    public void cacelNotification() {
        if (notification != null) {
            notification.cancel();
        }
    }

    public void cancelDownLoad() {
        // The downloader is told to stop before the notification and dialog are cleared;
        // downloadUrl is still null if no download has started.
        downloader.stopDownLoad(downloadUrl);

        cacelNotification();

        clearProgressDialog();
    }

    public String getActionStr() {
        return actionStr;
    }

    public boolean isShowProgressDialog() {
        return progressDialogEnabled;
    }

    /**
     * Teardown hook that does the same as cancelDownLoad.
     */
    public void onDestory() {
        cancelDownLoad();
    }

    public void setActionStr(String str) {
        actionStr = str;
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Builds the notification once per instance, then updates its title, text, icon and
     * clearability on every call; the ticker text and first click intent come from the first call.
     * It also opens the progress dialog, so call it before starDownLoad to have both shown.
     */
    public DownLoad setDownLoadTip(String tickerText, String name, String message, int resolveID, boolean isCancel) {
        Intent intent = new Intent(context, NotificationClick.class);
        intent.putExtra("isDownOk", false);
        intent.putExtra("isOld", isOld);
        Log.i("versionUpload", "setNotifaction() isOld:" + isOld);

        if (notification == null) {
            notification = new MyNotifiction(context, "vs_item_notification", tickerText, intent, android.R.drawable.stat_sys_download);
        }
        notification.setTitle(name).setContentText(message).setIcon(resolveID).setIsCanClear(isCancel);

        showProgressDialogIfNeeded();
        return this;
    }

    public void setShowProgressDialog(boolean showProgressDialog) {
        this.progressDialogEnabled = showProgressDialog;
    }

    /**
     * 开始下载
     */
    public void starDownLoad(String url, String savePath, String saveName, boolean openBreakPoint, final DownloadCallBack callBack) {
        downloading = true;

        downloadUrl = url;
        this.callBack = callBack;

        // A new DownLoadCallBack wraps this object, so the downloader's reports update the UI here
        // before they reach callBack.
        downloader.starDownLoad(context, url, savePath, saveName, openBreakPoint, new DownLoadCallBack(this));
        // Without an earlier setDownLoadTip there is no notification, and the download runs with
        // no status-bar entry.
        if (notification != null) {
            notification.show();
        }
    }

    /**
     * Jumps the dialog to 100% and dismisses it, removing any pending ticks.
     */
    final void completeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.complete();
        }
    }

    final void dismissProgressDialog() {
        hideProgressDialog();
    }

    final void showFailureNotification() {
        if (notification == null) {
            return;
        }

        // A new click intent carrying isFail replaces the earlier one, and the progress bar is set
        // with a zero maximum and zero progress.
        Intent intent = new Intent(context, NotificationClick.class);
        intent.putExtra("isFail", true);

        notification.setSmlIcon(android.R.drawable.stat_sys_download_done)
                .setContentText("下载失败")
                .setProgressBar(0, 0, false)
                .setClickIntent(intent)
                .show();
    }

    private boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    void updateNotificationProgress(int progress) {
        if (notification == null) {
            return;
        }

        Log.i("downloadTag", "onProgressUpdate::num::" + progress);

        // Progress is shown against a fixed maximum of 100; for example, a report of 42 fills 42
        // of 100.
        notification.setProgressBar(100, progress, false)
                .show();
    }

    void showCompleteNotification(File file) {
        if (notification == null) {
            return;
        }

        Intent notifyIntent = new Intent(context, NotificationClick.class);
        notifyIntent.putExtra("isDownOk", true);
        notifyIntent.putExtra("isOld", isOld);

        Uri uri;
        // From API 24 a file URI can't be shared with other apps, so a FileProvider content URI is
        // built from the authority string resource and read permission is granted. Older versions
        // use the plain file URI with FLAG_ACTIVITY_NEW_TASK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notifyIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String authority = context.getResources().getString(R.string.download_provider_authorities);
            uri = FileProvider.getUriForFile(context, authority, file);
        } else {
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(file);
        }

        // The URI travels as an extra for the NotificationClick target to read.
        notifyIntent.putExtra("uri", uri);
        notification.setSmlIcon(android.R.drawable.stat_sys_download_done)
                .setContentText("下载完成")
                .setProgressBar(100, 100, false)
                .setClickIntent(notifyIntent)
                .show();
    }
}
