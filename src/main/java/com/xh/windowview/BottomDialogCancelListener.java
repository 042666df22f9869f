/*
 * A click listener that cancels the BottomDialog it holds. BottomDialog attaches it to its
 * background layout.
 */
package com.xh.windowview;

import android.view.View;

class BottomDialogCancelListener implements View.OnClickListener {

    final BottomDialog dialog;

    BottomDialogCancelListener(BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
