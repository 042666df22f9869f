/*
 * Lazily created singleton image loader built on the stored application context; init saves the
 * context and then creates the instance, and each with overload asks the shared instance for a
 * builder.
 */
package test;

import android.app.Activity;
import android.content.Context;

import xh.basic.internet.img.UtilLoadImage;

public class TestLoadImage extends UtilLoadImage {
    public static Context appContext;
    private static TestLoadImage instance;
    private TestLoadImage(Context context) {
        super(context);
    }

    /**
     * Not synchronized; if called before init, the instance is created with a null context and
     * kept, because later init calls reuse it.
     */
    public static TestLoadImage getInstance() {
        if (instance == null ) {
            instance = new TestLoadImage(appContext);
        }
        return instance;
    }
    public static TestLoadImage init(Context context) {
        appContext= context;
        return getInstance();
    }
    public static Builder with(Activity activity) {
        return getInstance().getBuilder(activity);
    }

    public static Builder with(Context context) {
        return getInstance().getBuilder(context);
    }
}
