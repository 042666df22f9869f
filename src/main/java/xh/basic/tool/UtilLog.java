/*
 * Logcat wrapper: both print methods return at once unless BasicConf.logEnabled, pick the Log call
 * from a one-letter level and use BasicConf.tagDefault for a null tag; reportError logs
 * regardless.
 */
package xh.basic.tool;

import android.util.Log;

import xh.basic.BasicConf;

public class UtilLog {

    public static void print(String tag, String level, String msg) {
        if (!BasicConf.logEnabled) return;
        if (tag == null) tag = BasicConf.tagDefault;
        // Any letter other than e, w, i or v logs at debug; a null level throws
        // NullPointerException in the string switch.
        switch (level) {
            case "e": Log.e(tag, msg); break;
            case "w": Log.w(tag, msg); break;
            case "i": Log.i(tag, msg); break;
            case "v": Log.v(tag, msg); break;
            default: Log.d(tag, msg); break;
        }
    }

    /** depth: 附带的调用栈层数 */
    public static void print(String tag, String level, String msg, int depth) {
        if (!BasicConf.logEnabled) return;
        StackTraceElement[] stack = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder(msg);
        // stack[0] is this method, so depth 2 appends the caller and the caller's caller.
        for (int i = 1; i <= depth && i < stack.length; i++) sb.append("\n\tat ").append(stack[i]);
        print(tag, level, sb.toString());
    }

    public static void reportError(String msg, Throwable e) {
        Log.e(BasicConf.tagAll, msg, e);
    }
}
