// Stand-in for the MTA statistics SDK: keeps and logs what it is given, sends nothing.
package com.tencent.stat;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class StatService {
    static final String TAG = "StatService";
    public static Context context;
    public static String appKey;
    public static String version;

    public static void registerActivityLifecycleCallbacks(Application application) {
        Log.i(TAG, "registerActivityLifecycleCallbacks");
    }

    public static void setContext(Application application) {
        context = application;
    }

    public static boolean startStatService(Context context, String appKey, String version) throws MtaSDkException {
        if (appKey == null) throw new MtaSDkException("appKey is null");
        StatService.appKey = appKey;
        StatService.version = version;
        Log.i(TAG, "startStatService " + appKey + " " + version);
        return true;
    }
}
