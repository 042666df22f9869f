// Stand-in for the MTA statistics SDK: logs what it is given, sends nothing.
package com.tencent.stat;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class StatService {
    static final String TAG = "StatService";

    public static void registerActivityLifecycleCallbacks(Application application) {
        Log.i(TAG, "registerActivityLifecycleCallbacks");
    }

    public static void setContext(Application application) {
        Log.i(TAG, "setContext");
    }

    /**
     * The MTA SDK starts sending statistics; this stub only logs, and returns true unless appKey
     * is null.
     */
    public static boolean startStatService(Context context, String appKey, String version) throws MtaSDkException {
        if (appKey == null) throw new MtaSDkException("appKey is null");
        Log.i(TAG, "startStatService " + appKey + " " + version);
        return true;
    }
}
