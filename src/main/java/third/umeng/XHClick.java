/*
 * Records statistics events by writing them to the log under the xh_stat tag; mapStat joins the
 * event id and its two levels with colons.
 */
package third.umeng;

import android.content.Context;
import android.util.Log;

/**
 * 统计：没有统计服务，只记日志
 */
public class XHClick {
    static final String TAG = "xh_stat";

    public static void mapStat(Context context, String eventId, String twoLevel, String threeLevel) {
        Log.i(TAG, "mapStat " + eventId + ":" + twoLevel + ":" + threeLevel);
    }

    public static void onEvent(Context context, String eventId, String value) {
        Log.i(TAG, "onEvent " + eventId + ":" + value);
    }
}
