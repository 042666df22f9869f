/*
 * Cancel callback given to XhDialog.setOnCancelListener; it receives the XhDialog wrapper rather
 * than the platform Dialog.
 */
package com.xh.windowview;

public interface OnXhDialogListener {
    void onCancel(XhDialog dialog);
}
