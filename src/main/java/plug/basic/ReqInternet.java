/*
 * Lazily created singleton of the shared network helper; init ignores its context and returns the
 * same instance as in().
 */
package plug.basic;

import android.content.Context;

import xh.basic.internet.UtilInternet;

public class ReqInternet extends UtilInternet {
    private static ReqInternet instance;

    private ReqInternet() {
    }

    public static ReqInternet in() {
        if (instance == null) {
            instance = new ReqInternet();
        }
        return instance;
    }

    public static ReqInternet init(Context appContext) {
        return in();
    }
}
