/*
 * Provides one shared UtilLoadImage for the whole app: init stores the context and creates the
 * instance, and each with(...) call hands out a builder bound to the given Activity or Context.
 */
package plug.basic;

import android.app.Activity;
import android.content.Context;

import xh.basic.internet.img.UtilLoadImage;

public class LoadImage extends UtilLoadImage{
public static Context appContext;
    private LoadImage(Context context) {
        super(context);
    }
    private static LoadImage instance;
    /**
     * Precondition: call init before this. The first call fixes the context the instance is built
     * with, and later init calls only update appContext.
     */
    public static LoadImage getInstance() {
        if (instance == null) {
            instance = new LoadImage(appContext);
        }
        return instance;
    }

    public static LoadImage init(Context context){
        appContext = context;
        return getInstance();
    }

    public static Builder with(Activity activity){
        return getInstance().getBuilder(activity);
    }

    public static Builder with(Context context){
        return getInstance().getBuilder(context);
    }
}
