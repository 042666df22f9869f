// Stand-in for the Bugly crash-report SDK: keeps and logs what it is given, reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    static final String TAG = "CrashReport";
    public static String appId;
    public static boolean debug;
    public static UserStrategy strategy;
    public static String userId;

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
        CrashReport.strategy = strategy;
        Log.i(TAG, "initCrashReport " + appId + " debug:" + isDebug);
    }

    public static void setUserId(String userId) {
        CrashReport.userId = userId;
        Log.i(TAG, "setUserId " + userId);
    }

    public static class UserStrategy {
        public String appChannel;
        public long appReportDelay;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public UserStrategy setAppReportDelay(long delay) {
            this.appReportDelay = delay;
            return this;
        }
    }
}
