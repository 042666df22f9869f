/*
 * A RelativeLayout that lets one optional listener take over the Back key. dispatchKeyEvent hands
 * a Back press to the listener set through setOnBackPressedListener and returns the listener's
 * answer. Every other key event, and any event while no listener is set, goes through the layout's
 * normal dispatch.
 */
package com.xh.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class FloatingRootView extends RelativeLayout {

    private OnBackPressedListener backPressedListener;

    public interface OnBackPressedListener {
        boolean onBackPressed();
    }

    public FloatingRootView(Context context) {
        super(context);
    }

    public FloatingRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Only the press is routed to the listener, so the matching release still goes through
        // normal dispatch.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (action == KeyEvent.ACTION_DOWN) && (this.backPressedListener != null)) {
            // The superclass dispatch is skipped on this path, so child views never see the press.
            // A false result reports the key as not consumed.
            return this.backPressedListener.onBackPressed();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Passing null removes the listener, which restores plain dispatch for Back.
     */
    public void setOnBackPressedListener(OnBackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }
}
