/*
 * Sets up the base library at startup: configuration first, then the network and image-loader
 * singletons; in() returns null until onCreate has run.
 */
package test;

import android.app.Application;

public class TestApplication extends Application {

    private static TestApplication instance;

    public static TestApplication in() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TestConf.init(this);
        TestReqInternet.init();
        TestLoadImage.init(this);
        instance = this;
    }

}
