/*
 * Version helpers. verNameToNumber turns a dotted name into a number for comparison.
 * silentInstallNow installs a downloaded APK, asking first in a dialog when a live activity can
 * show one.
 */
package com.download.tools;

import android.app.Activity;
import android.content.Context;

import com.download.down.VersionUpload;
import com.xh.manager.DialogManager;
import com.xh.manager.ViewManager;
import com.xh.view.HButtonView;
import com.xh.view.TitleMessageView;

import java.io.File;

public class VersionTools {

    /**
     * "3.1.2" → 312，每段按一位数进位，新版本数值更大
     */
    public static int verNameToNumber(String versionName) {
        int number = 0;
        if (versionName == null) return number;
        String[] parts = versionName.split("\\.");
        // Always three places: missing parts count as 0, so "3.1" gives 310, and parts past the
        // third are ignored. A part of 10 or more carries into the next place, e.g. "1.10.0" gives
        // 200.
        for (int i = 0; i < 3; i++) {
            number *= 10;
            try {
                // A part that is not a number, e.g. "2a", adds 0 but still shifts the total by
                // ten.
                if (i < parts.length) number += Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return number;
    }

    /**
     * 已下载好的新版：在页面上提示安装，没有页面时直接打开安装
     */
    public static void silentInstallNow(final Context context, final File file, final VersionUpload.VersionUpdateSilentListener listener) {
        // Without an activity, or with one that is finishing, there is no window for a dialog, so
        // the install starts at once and the listener gets no call.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            FileUtils.install(context, file);
            return;
        }
        final DialogManager dialogManager = new DialogManager(context);
        // The dialog is not cancelable, so the user has to tap one of the two buttons.
        dialogManager.setCancelable(false).createDialog(new ViewManager(dialogManager)
                .setView(new TitleMessageView(context).setText("新版本已下载完成，是否立即安装？"))
                .setView(new HButtonView(context).setNegativeText("以后再说", v -> {
                    dialogManager.cancel();
                    if (listener != null) listener.onCancel();
                }).setPositiveText("立即安装", v -> {
                    dialogManager.cancel();
                    if (listener != null) listener.onSureClick();
                    FileUtils.install(context, file);
                })));
        dialogManager.show();
        // onShow fires right after show, before any button is tapped.
        if (listener != null) listener.onShow();
    }
}
