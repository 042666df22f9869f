/*
 * Wraps one Dialog made with the "dialog" style, looked up by name. createDialog sets a
 * ViewManager's layout as the content at four fifths of the screen width, and show, cancel and
 * dismiss pass straight through to the Dialog. createDialog has to run before show, or the dialog
 * has no content.
 */
package com.xh.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.xh.tool.WvGetResource;

/**
 * 对话框管理：内容由 ViewManager 中依次加入的 View 组成
 */
public class DialogManager {

    Context context;
    private Dialog dialog;

    public DialogManager(Context context) {
        this.context = context;
        // If the style is not found the id is 0, and Dialog then uses its default theme.
        dialog = new Dialog(context, WvGetResource.getIdByName(context, "style", "dialog"));
    }

    public DialogManager setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public DialogManager createDialog(ViewManager viewManager) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The width is fixed from the display at build time, e.g. 1080 px gives 864 px; the height
        // follows the content.
        dialog.setContentView(viewManager.layout, new ViewGroup.LayoutParams(metrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        // Unlike dismiss, cancel also calls the listener set by setOnCancelListener.
        dialog.cancel();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
