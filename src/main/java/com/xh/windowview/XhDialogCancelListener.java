/*
 * Adapts Android's cancel callback to OnXhDialogListener. It passes on the XhDialog it was built
 * with instead of the framework DialogInterface that the callback receives.
 */
package com.xh.windowview;

import android.content.DialogInterface;

class XhDialogCancelListener implements DialogInterface.OnCancelListener {

    final XhDialog dialog;
    final OnXhDialogListener listener;

    XhDialogCancelListener(XhDialog dialog, OnXhDialogListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onCancel(this.dialog);
    }
}
