/*
 * Small helpers: resource id lookup by name, ending the process, and naming the current network.
 */
package com.download.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xh.tool.WvGetResource;

public class Tools {

    public static int getIdByName(Context context, String type, String name) {
        return WvGetResource.getIdByName(context, type, name);
    }

    public static void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * @return "null" 无网络，"wifi"，其他为移动网络
     */
    public static String getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "null";
        }
        // Any connected network that is not Wi-Fi, e.g. Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
