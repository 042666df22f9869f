// Stand-in for the MTA statistics SDK: keeps and logs its settings, sends nothing.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatConfig {
    public static boolean debugEnable;
    public static String installChannel;
    public static int sendPeriodMinutes;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
        Log.i(StatService.TAG, "setDebugEnable " + enable);
    }

    public static void setInstallChannel(Context context, String channel) {
        installChannel = channel;
        Log.i(StatService.TAG, "setInstallChannel " + channel);
    }

    public static void setSendPeriodMinutes(int minutes) {
        sendPeriodMinutes = minutes;
        Log.i(StatService.TAG, "setSendPeriodMinutes " + minutes);
    }
}
