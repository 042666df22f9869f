/*
 * Application subclass that exposes itself through in() and initialises the network, config and
 * image libraries at startup.
 */
package acore.override;

import android.app.Application;

import plug.basic.LoadImage;
import plug.basic.ReqInternet;
import plug.basic.XHConf;

public class XHApplication extends Application {
    public static final String TAG = "garretixTag";
    private static XHApplication instance;

    public static XHApplication in() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line has run, in() returns null.
        instance = this;
        XHConf.init(this);
        ReqInternet.init(this);
        LoadImage.init(this);
    }
}
