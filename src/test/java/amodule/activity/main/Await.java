package amodule.activity.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the background requests have answered (about 10 s at most). */
public class Await {
    public static void until(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s. Each round runs the posted main-thread work,
        // and the sleep lets the background requests answer.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last run and a check, so a condition that never holds fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
