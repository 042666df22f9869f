/*
 * Decides whether and how to offer an app update, and drives the download of its APK. starUpdate
 * checks the version gap and a stored per-version hint count. It then either downloads silently on
 * Wi-Fi when the gap is large enough, or shows a VersionDialog whose buttons lead to
 * startDownload, checkNet or exit. Downloads go through the inherited DownLoad methods with a
 * VersionDownLoadCallBack that reports to the update listener and installs the file. The static
 * isSilentInstall and silentInstall apply the same silence rule to an APK already on disk, and
 * silentInstall also sets the shared silentMode that scheduleSilentInstall reads.
 */
package com.download.down;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.download.container.DownloadCallBack;
import com.download.tools.FileUtils;
import com.download.tools.Tools;
import com.download.tools.VersionTools;
import com.xh.manager.DialogManager;
import com.xh.manager.ViewManager;
import com.xh.view.HButtonView;
import com.xh.view.TitleMessageView;
import com.xh.windowview.VersionDialog;
import com.xh.windowview.XhHintDialog;

import java.io.File;
import java.lang.reflect.Field;

public abstract class VersionUpload extends DownLoad {
    /**
     * Public copy of the context, kept alongside the parent's private one.
     */
    public Context context;

    private int iconRes;
    private String message;
    private String newVersion;
    /**
     * Target URL for startDownload; if it is null, startDownload does nothing.
     */
    private String downloadUrl;
    private String savePath;
    private String appName;

    /**
     * Distance between the new and old version numbers, computed once; zero or less means there is
     * no update.
     */
    private int versionGap;
    public boolean forceUpdate;
    public boolean installOnly;

    private int maxHintCount; // 最大提示次数
    private int silentThreshold; // 静默阈值

    /**
     * Non-cancelable downloading dialog shown for forced full downloads; VersionDownLoadCallBack
     * cancels it on either result.
     */
    XhHintDialog hintDialog;
    /**
     * Set to true only on starUpdate's silent Wi-Fi path. It suppresses the cancel toast and sends
     * a finished download to scheduleSilentInstall.
     */
    boolean silent = false;
    VersionUpdateListener updateListener;
    VersionUpdateSilentListener silentListener;

    public static final int MODE_LIMITED = 1; // 限制连接次数静默安装（默认）
    public static final int MODE_DELAYED = 2; // 延时静默安装
    public static final int MODE_IMMEDIATE = 3; // 直接静默安装
    /**
     * Handled exactly like MODE_IMMEDIATE by both static methods.
     */
    public static final int MODE_IMMEDIATE_ALT = 4; // 直接静默安装

    /**
     * Static, so it is shared by all instances. Only silentInstall changes it and
     * scheduleSilentInstall reads it, so a delayed install happens only if silentInstall last ran
     * with MODE_DELAYED.
     */
    private static int silentMode = MODE_LIMITED;

    public VersionUpload(Context context, String message, int resolveID, String oldVersion, String newVersion,
                         boolean forceUpdate, boolean installOnly, int maxHintCount, int silentThreshold,
                         String downloadUrl, String savePath, String appName, VersionUpdateListener updateListener) {
        super(context);
        this.context = context;

        this.iconRes = resolveID;
        this.newVersion = newVersion;
        this.message = message;
        this.downloadUrl = downloadUrl;

        this.forceUpdate = forceUpdate;
        this.installOnly = installOnly;

        this.maxHintCount = maxHintCount;
        this.silentThreshold = silentThreshold;
        this.savePath = savePath;
        this.appName = appName;
        this.updateListener = updateListener;

        // For example, if verNameToNumber gives 12 for the new name and 9 for the old one,
        // versionGap is 3.
        versionGap = VersionTools.verNameToNumber(newVersion) - VersionTools.verNameToNumber(oldVersion);
    }

    /**
     * Cancels the download, notification and progress dialog through onDestory before calling
     * Tools.exitApp.
     */
    final void exitApp() {
        onDestory();
        Tools.exitApp();
    }

    private void showUpdateDialog() {
        VersionDialog dialog = null;
        // The dialog is only built for a live Activity: not null, not finishing and, from API 17
        // where isDestroyed exists, not destroyed. Otherwise nothing is shown and no listener is
        // called.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()
                && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getCurrentActivity().isDestroyed())) {
            dialog = new VersionDialog(getCurrentActivity());
        } else {
            return;
        }

        // The missed-versions title is shown for optional updates and install-only forced ones,
        // and skipped for other forced updates.
        if (!forceUpdate || installOnly) {
            dialog.setTitle("你已经错过" + versionGap + "个版本了哦！当前版本修改内容：");
        }
        dialog.setMessage(message, forceUpdate)
                .setSureButton(context.getString(Tools.getIdByName(context, "string", "update_button_content")), new SureClickListener(this, dialog))
                .setCanselButton(context.getString(Tools.getIdByName(context, "string", "later_button_content")), new LaterClickListener(this, dialog));

        // A forced dialog can't be cancelled with the back key, which leaves only the two buttons.
        if (forceUpdate) {
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * Added to silentThreshold in isSilentCondition; setAddNum changes it for all instances at
     * once.
     */
    private static int addNum = 8;

    /**
     * 是否静默安装
     *
     * @param silentMode
     *            ：静默模式
     * @param isSilent
     *            ：是否静默
     * @param oldVersion
     *            :老版本
     * @param newVersion
     *            :新版本
     * @param silentThreshold
     *            :静默阈值
     * @param maxSilentInstallNum
     *            ：静默安装多少次
     */
    public static boolean isSilentInstall(boolean forceUpdate, Context context, Uri apkUri, int silentMode,
                                          boolean isSilent, String oldVersion, String newVersion, int silentThreshold,
                                          int maxSilentInstallNum, VersionUpdateSilentListener versionUpdateSilentListener) {
        // Same silence rule as starUpdate; the file and mode checks only run when it passes.
        int versionGap = VersionTools.verNameToNumber(newVersion) - VersionTools.verNameToNumber(oldVersion);
        if (!isSilentCondition(forceUpdate, isSilent, versionGap, silentThreshold)) {
            return false;
        }

        // Only the URI's path is used, so it must name a local file; a missing file returns false.
        File file = new File(apkUri.getPath());
        if (file.isFile()) {
            switch (silentMode) {
                case MODE_LIMITED: // 限制连接次数静默安装
                    // Reads the install count stored for this path by silentInstall; this method
                    // only checks it and never increments it.
                    String apkNum = (String) FileUtils.loadShared(context, "starNum", apkUri.getPath());
                    apkNum = TextUtils.isEmpty(apkNum) ? "0" : apkNum;
                    // A negative maximum means no limit. Otherwise counts up to the maximum pass:
                    // with a maximum of 2, counts 0, 1 and 2 pass, so silentInstall installs three
                    // times. A non-numeric stored value makes parseInt throw.
                    if (maxSilentInstallNum < 0 || Integer.parseInt(apkNum) < maxSilentInstallNum + 1) {
                        return true;
                    }
                    break;
                case MODE_DELAYED:
                    return true;
                case MODE_IMMEDIATE:
                    return true;
                case MODE_IMMEDIATE_ALT:
                    return true;
            }
        }
        return false;
    }

    public static void setAddNum(int addNum) {
        VersionUpload.addNum = addNum;
    }

    /**
     * 静默安装
     */
    public static boolean silentInstall(boolean forceUpdate, Context context, File apkFile, int silentMode, boolean isSilent,
                                        String oldVersion, String newVersion, int silentThreshold, int maxSilentInstallNum, VersionUpdateSilentListener versionUpdateSilentListener) {
        // Stored before any check, so even a call that returns false changes the mode that
        // scheduleSilentInstall uses.
        VersionUpload.silentMode = silentMode;

        int versionGap = VersionTools.verNameToNumber(newVersion) - VersionTools.verNameToNumber(oldVersion);
        if (!isSilentCondition(forceUpdate, isSilent, versionGap, silentThreshold)) {
            return false;
        }

        if (apkFile.isFile()) {
            switch (silentMode) {
                case MODE_LIMITED: // 限制连接次数静默安装
                    String path = apkFile.getPath();
                    String apkNum = (String) FileUtils.loadShared(context, "starNum", path);
                    apkNum = TextUtils.isEmpty(apkNum) ? "0" : apkNum;
                    if (maxSilentInstallNum < 0 || Integer.parseInt(apkNum) < maxSilentInstallNum + 1) {
                        // Counts the attempt under the file path in the starNum store before
                        // installing.
                        FileUtils.saveShared(context, "starNum", path, (Integer.parseInt(apkNum) + 1) + "");
                        VersionTools.silentInstallNow(context, apkFile, versionUpdateSilentListener);
                        return true;
                    }
                    break;
                case MODE_DELAYED: // 延时静默安装
                    // The Handler binds to the calling thread's looper, so this path needs a
                    // thread that has one, such as the main thread.
                    Handler handler = new Handler();
                    Runnable delayedTask = new DelayedSilentInstallTask(context, apkFile, versionUpdateSilentListener);
                    // Returns true at once; the install runs 5 seconds later and its result is not
                    // reported here.
                    handler.postDelayed(delayedTask, 5000);
                    return true;
                case MODE_IMMEDIATE:
                    VersionTools.silentInstallNow(context, apkFile, versionUpdateSilentListener);
                    return true;
                case MODE_IMMEDIATE_ALT:
                    VersionTools.silentInstallNow(context, apkFile, versionUpdateSilentListener);
                    return true;
            }
        }
        return false;
    }

    public abstract Activity getCurrentActivity();

    public void checkNet() {
        String type = Tools.getNetWorkType(context);
        // The literal string "null", not a null reference, is treated as no connection, and only a
        // toast is shown.
        if (!"null".equals(type)) {
            if (!"wifi".equals(type)) {// 移动提示是否继续在下载
                // On a non-Wi-Fi network the user must confirm: continue starts the download with
                // tips, and cancel just closes the prompt.
                DialogManager dialogManager = new DialogManager(context);
                dialogManager.createDialog(new ViewManager(dialogManager)
                        .setView(new TitleMessageView(context).setText("您现在使用的是移动网络，\n是否继续升级？"))
                        .setView(
                                new HButtonView(context).
                                        setPositiveText("继续", new ContinueClickListener(this, dialogManager)).
                                        setNegativeText("取消", new CancelClickListener(this, dialogManager))));

                // The prompt is always built but only shown for a live Activity context; otherwise
                // nothing happens.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    dialogManager.show();
                }
            } else {
                startDownload(true);
            }
        } else {
            Toast.makeText(context.getApplicationContext(), "网络状态有问题哦", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isSilent() {
        return silent;
    }

    /**
     * Read-only twin of checkAndCountHint: it makes the same decisions but never increments the
     * stored hint count, so repeated calls leave it unchanged.
     */
    public boolean isUpdata(boolean isSilent) {
        if (versionGap <= 0) {
            return false;
        }

        // 判断是否被强制
        if (forceUpdate) {
            return true;
        }

        if (!isSilent) {
            return true;
        }

        // 判断有没有超过最大提示次数
        int n = 0;
        // If parsing fails, n stays 0, so an unreadable count allows the update.
        String num = (String) FileUtils.loadShared(context, "hintNum", newVersion);
        if (!TextUtils.isEmpty(num)) {
            try {
                n = Integer.parseInt(num);
            } catch (Exception e) {
            }
            // 超过最大提示次数将不再更新
            if (n >= maxHintCount) {
                return false;
            }
        }

        return true;
    }

    /**
     * The hint is counted before the silence rule is checked, so a silent run that then stops for
     * lack of Wi-Fi still uses one of maxHintCount.
     */
    public void starUpdate(boolean isSilent, VersionUpdateSilentListener listener) {
        // Kept for SilentInstallTask, which reads it when the delayed install runs.
        silentListener = listener;
        // 能否执行后续代码
        if (checkAndCountHint(isSilent)) {
            // 是否满足静默的条件
            if (isSilentCondition(forceUpdate, isSilent, versionGap, silentThreshold)) {
                // Silent downloads only happen on Wi-Fi, and with showTip false there is no
                // notification or progress dialog.
                if ("wifi".equals(Tools.getNetWorkType(context))) {
                    silent = true;
                    startDownload(false);
                } else if (updateListener != null) {
                    updateListener.onUnShowDialog(VersionUpdateListener.CODE_NOT_WIFI);
                }
            } else {
                silent = false;
                // Also reached for forced updates and small gaps; for example, a gap of 5 with
                // threshold 2 and addNum 8 shows the dialog.
                showUpdateDialog();
            }
        } else if (updateListener != null) {
            updateListener.onUnShowDialog(VersionUpdateListener.CODE_NO_UPDATE);
        }
    }

    /**
     * 延时模式下安排静默安装
     *
     * @param file
     */
    void scheduleSilentInstall(File file) {
        // Uses the static mode last set by silentInstall; in any other mode nothing happens here,
        // so the file is not installed from this method.
        if (silentMode == MODE_DELAYED) {
            Handler handler = new Handler();
            Runnable delayedTask = new SilentInstallTask(this, file);
            handler.postDelayed(delayedTask, 5000);
        }
    }

    /**
     * Sets the private mShowing flag, declared by the dialog's direct superclass, to false by
     * reflection without calling dismiss. If the field can't be found or set, the stack trace is
     * printed and nothing else changes.
     */
    void forceDismissDialog(VersionDialog dialog) {
        try {
            // 通过反射把父类的 mShowing 置为 false
            Field showingField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            showingField.setAccessible(true);
            showingField.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void startDownload(boolean showTip) {
        // No URL means no download and no callback.
        if (downloadUrl == null) {
            return;
        }

        // Tips add the notification, the progress dialog and a cancel listener that only shows a
        // toast; silent downloads skip all three.
        if (showTip) {
            setCancelListener(new CancelToastListener(this));
            setDownLoadTip(context.getString(Tools.getIdByName(context, "string", "notifaction_small_title")), appName, appName + "新版", iconRes, false);
        }

        // The file name is appName_newVersion.apk, so App and 2.1 give App_2.1.apk; breakpoint
        // resume is passed as false.
        String apkName = appName + "_" + newVersion + ".apk";
        starDownLoad(downloadUrl, savePath, apkName, false, new VersionDownLoadCallBack(this));
    }

    /**
     * Silence needs a non-forced update, a silent request and a gap of at least silentThreshold
     * plus addNum; for example, threshold 2 with the default addNum of 8 needs a gap of 10.
     */
    private static boolean isSilentCondition(boolean forceUpdate, boolean isSilent, int versionGap, int silentThreshold) {
        return !forceUpdate && isSilent && versionGap >= silentThreshold + addNum;
    }

    /**
     * @param isSilent
     * @return 是否能更新
     */
    private boolean checkAndCountHint(boolean isSilent) {
        // 无更新版本
        if (versionGap <= 0) {
            return false;
        }

        // 判断是否被强制
        if (forceUpdate) {
            return true;
        }

        if (!isSilent) {
            return true;
        }

        // 判断是否超过最大提示次数
        int hintCount = 0;
        // A missing count means this is the first hint, and a count at or above maxHintCount
        // refuses. With a maximum of 3, stored counts empty, 1 and 2 pass, so three hints are
        // given before this returns false.
        String num = (String) FileUtils.loadShared(context, "hintNum", newVersion);
        if (!TextUtils.isEmpty(num)) {
            try {
                hintCount = Integer.parseInt(num);
            } catch (Exception e) {
            }
            // 超过最大提示次数将不再更新
            if (hintCount >= maxHintCount) {
                return false;
            }
        }

        // 计数
        hintCount++;
        // Stored as a string keyed by the new version name, so a newer version starts counting
        // from zero again.
        FileUtils.saveShared(context, "hintNum", newVersion, hintCount + "");
        return true;
    }

    /**
     * Update listener: it gets the download callbacks plus a two-argument downOk that also says
     * whether the update was silent, and optional hooks for the dialog buttons and for the reasons
     * no dialog appeared.
     */
    public static abstract class VersionUpdateListener extends DownloadCallBack {
        public abstract void downOk(File file, boolean isSilent);

        public void onActionDown() {
        }

        public void onLaterUpdate() {
        }

        public void onUnShowDialog(int code) {
        }

        /**
         * Passed to onUnShowDialog when starUpdate finds no update to offer or the hint limit is
         * reached; CODE_NOT_WIFI is passed when a silent update waits for Wi-Fi.
         */
        public static final int CODE_NO_UPDATE = 100;
        public static final int CODE_NOT_WIFI = 102;
    }

    /**
     * No method here calls its callbacks; it is only passed on to VersionTools.silentInstallNow.
     */
    public static abstract class VersionUpdateSilentListener {
        public abstract void onShow();

        public abstract void onCancel();

        public abstract void onSureClick();
    }
}
