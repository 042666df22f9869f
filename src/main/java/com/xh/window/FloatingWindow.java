/*
 * Shows a content view in an application-level window that spans the screen width and wraps its
 * height, layered over the current page. The constructor wraps the content in a FloatingRootView
 * and gives it a back listener built from this window. Show and cancel add and remove that root
 * view through the WindowManager, and the showing flag keeps repeated calls from acting twice.
 */
package com.xh.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮在当前页面之上的窗口，返回键可关闭
 */
public class FloatingWindow {

    boolean backPressCancelable = true;
    private WindowManager windowManager;
    final FloatingRootView rootView;
    /**
     * Tracks whether rootView is currently added, so show and cancel each act only when the state
     * actually changes.
     */
    private boolean showing = false;

    public FloatingWindow(Context context, View contentView) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        rootView = new FloatingRootView(context);
        rootView.addView(contentView);
        rootView.setOnBackPressedListener(new FloatingWindowBackListener(this));
    }

    public void setBackPressCancelable(boolean backPressCancelable) {
        this.backPressCancelable = backPressCancelable;
    }

    public void showFloatingWindow() {
        if (showing) return;
        // Full width, content height, application window type, no flags, and a translucent pixel
        // format so transparent parts of the view show the page beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT);
        windowManager.addView(rootView, params);
        showing = true;
    }

    public void cancelFloatingWindow() {
        if (!showing) return;
        windowManager.removeView(rootView);
        showing = false;
    }
}
