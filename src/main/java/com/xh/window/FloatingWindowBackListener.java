/*
 * Connects a FloatingRootView Back press to a FloatingWindow. When the window's
 * backPressCancelable flag is set, the press cancels the window and is reported as handled;
 * otherwise it is reported as not consumed.
 */
package com.xh.window;

/**
 * 拦截点击返回键事件
 */
class FloatingWindowBackListener implements FloatingRootView.OnBackPressedListener {

    final FloatingWindow window;

    FloatingWindowBackListener(FloatingWindow window) {
        this.window = window;
    }

    @Override
    public boolean onBackPressed() {
        if (window.backPressCancelable) {
            window.cancelFloatingWindow();
            return true;
        }
        return false;
    }
}
