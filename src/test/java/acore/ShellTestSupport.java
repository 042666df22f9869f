package acore;

import acore.tools.FavorManager;
import acore.tools.GoodCommentManager;

import java.lang.reflect.Field;

/** Puts the favourite gate's singletons and wait back as a fresh start has them (statics outlive a test). */
public class ShellTestSupport {

    public static void resetFavourGate() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[]{FavorManager.class, GoodCommentManager.class}) {
            // Clears the private instance fields so the next getInstance builds fresh objects.
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // 5 is the wait a fresh start has; tests lower it.
        GoodCommentManager.waitSeconds = 5;
    }
}
