/*
 * Builds a dialog's content as a vertical LinearLayout with the named background, each setView
 * adding one full-width child.
 */
package com.xh.manager;

import android.view.View;
import android.widget.LinearLayout;

import com.xh.tool.WvGetResource;

/**
 * 按加入顺序自上而下排列对话框内容
 */
public class ViewManager {

    /**
     * Read by DialogManager.createDialog, which sets it as the dialog's content.
     */
    final LinearLayout layout;

    public ViewManager(DialogManager dialogManager) {
        layout = new LinearLayout(dialogManager.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(WvGetResource.getIdByName(dialogManager.context, "drawable", "xh_dialog_bg"));
    }

    public ViewManager setView(View view) {
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }
}
