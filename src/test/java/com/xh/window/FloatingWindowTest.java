/*
 * Shows a FloatingWindow over a bare activity and sends a back key-down event straight to its root
 * view. The content stays attached until setBackPressCancelable(true) is set.
 */
package com.xh.window;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

    @Test
    public void backClosesTheWindowOnlyWhenCancelable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView content = new TextView(activity);
        content.setText("悬浮窗");
        FloatingWindow window = new FloatingWindow(activity, content);
        window.showFloatingWindow();
        ShadowLooper.idleMainLooper();
        assertTrue(content.isAttachedToWindow());

        window.setBackPressCancelable(false);
        // With cancelable off, dispatchKeyEvent returns false, meaning the event was not consumed,
        // and the content stays attached.
        assertFalse(window.rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(content.isAttachedToWindow());

        window.setBackPressCancelable(true);
        assertTrue(window.rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The idle lets any removal posted to the main thread run before the detach is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(content.isAttachedToWindow());
    }
}
