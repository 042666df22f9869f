// Stand-in for the Bugly crash-report SDK: logs what it is given, reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    static final String TAG = "CrashReport";

    /**
     * Bugly starts crash capture and reporting here; this stub only logs the call.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        Log.i(TAG, "initCrashReport " + appId + " debug:" + isDebug);
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "setUserId " + userId);
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String appChannel) {
            return this;
        }

        public UserStrategy setAppReportDelay(long delay) {
            return this;
        }
    }
}
