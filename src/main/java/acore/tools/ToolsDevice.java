/*
 * Static device queries: screen metrics, keyboard control, installed-package checks, dp
 * conversion, a self-generated persistent device code, the Android ID, build strings, network
 * type, heap headroom, version name and time zone.
 */
package acore.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimeZone;
import java.util.UUID;

import xh.basic.tool.UtilFile;

public class ToolsDevice {

    public static DisplayMetrics getWindowPx(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static void keyboardControl(boolean show, Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // The view is focused first so the keyboard has a target.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding uses the view's window token, so the view should be attached to a window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 0：未安装，1：已安装 */
    public static int isAppInPhone(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int px2dp(Context context, int px) {
        // Adding 0.5 rounds to the nearest value: 50 px at density 3 is 16.67 + 0.5, which
        // truncates to 17.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 应用自己生成并保存的设备码 */
    public static String getXhIMEI(Context context) {
        String code = (String) UtilFile.loadShared(context, FileManager.deviceImeiKey, FileManager.deviceImeiKey);
        if (TextUtils.isEmpty(code)) {
            // The code is made once as a 32-character hex UUID without dashes and then saved. A
            // new one is made only when the stored value is empty, for example after app data is
            // cleared.
            code = UUID.randomUUID().toString().replace("-", "");
            UtilFile.saveShared(context, FileManager.deviceImeiKey, FileManager.deviceImeiKey, code);
        }
        return code;
    }

    /** 系统不再开放IMEI */
    public static String getIMEI(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDevice(Context context) {
        // Brand, model and release are joined by "#", with a trailing "#".
        return Build.BRAND + "#" + Build.MODEL + "#" + Build.VERSION.RELEASE + "#";
    }

    public static String getPhoneDevice(Context context) {
        return getDevice(context);
    }

    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no connected network this returns the literal text "null"; any non-Wi-Fi type, such
        // as Ethernet, reports "mobile".
        if (info == null || !info.isConnected()) return "null";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** 客户端可用内存(MB) */
    public static long getAvailMemory(Context context) {
        Runtime rt = Runtime.getRuntime();
        // Heap room still available is the unallocated space up to maxMemory plus free space in
        // the allocated heap. For example, max 256, total 100 and free 20 give 176 MB, truncated
        // to whole MB.
        return (rt.maxMemory() - rt.totalMemory() + rt.freeMemory()) / 1024 / 1024;
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns "" when the package info cannot be found.
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getCurrentTimeZone() {
        // Returns an ID such as "Europe/London".
        return TimeZone.getDefault().getID();
    }
}
