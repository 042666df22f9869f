// Stand-in for the MTA statistics SDK: logs its settings, sends nothing.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatConfig {

    public static void setDebugEnable(boolean enable) {
        Log.i(StatService.TAG, "setDebugEnable " + enable);
    }

    public static void setInstallChannel(Context context, String channel) {
        Log.i(StatService.TAG, "setInstallChannel " + channel);
    }

    public static void setSendPeriodMinutes(int minutes) {
        Log.i(StatService.TAG, "setSendPeriodMinutes " + minutes);
    }
}
