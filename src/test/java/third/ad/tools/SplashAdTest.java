package third.ad.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    /** The ad singletons outlive a test: each test starts and leaves them fresh. */
    @After
    public void tearDown() throws Exception {
        AdTestSupport.resetSingletons();
    }

    @Before
    public void setUp() throws Exception {
        AdTestSupport.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
    }

    private final GdtAdTools.GdtSplashAdListener gdtListener = new GdtAdTools.GdtSplashAdListener() {
        public void onAdDismissed() { events.add("dismissed"); }
        public void onAdFailed(String msg) { events.add("failed " + msg); }
        public void onAdPresent() { events.add("present"); }
        public void onADTick(long millis) { }
        public void onAdClick() { events.add("click"); }
    };

    private final TTAdTools.TTSplashAdListener ttListener = new TTAdTools.TTSplashAdListener() {
        public void onAdClick() { events.add("click"); }
        public void onAdFailed(String msg) { events.add("failed " + msg); }
        public void onAdDismissed() { events.add("dismissed"); }
        public void onAdPresent(int type) { events.add("present " + type); }
    };

    private void runFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void gdtSplashFailureReportsTheError() {
        GdtAdTools.newInstance().showSplashAD(activity, container, new View(activity), "", gdtListener);
        runFor(6);
        assertEquals(Arrays.asList("failed LoadSplashADFail, eCode=4001, errorMsg=appId or posId is empty"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void ttSplashFailureReportsTheError() {
        TTAdTools.newInstance().showSplashAD(activity, container, null, ttListener);
        runFor(6);
        assertEquals(Arrays.asList("failed code id is empty"), events);
        assertEquals(0, container.getChildCount());
    }
}
