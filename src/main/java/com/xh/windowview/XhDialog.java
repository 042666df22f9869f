/*
 * Wraps a platform Dialog whose style and layout are looked up by resource name at runtime, and
 * exposes chainable setters for a title, a message and two buttons. Each setter finds its TextView
 * in the dialog window by id name, so the layout must define dialog_title, dialog_message,
 * dialog_cancel and dialog_sure. Show and cancel pass straight to the wrapped Dialog.
 */
package com.xh.windowview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xh.tool.WvGetResource;

/**
 * 标题、内容、取消和确定按钮的对话框
 */
public class XhDialog {

    private Context context;
    private Dialog dialog;
    private Window window;

    public XhDialog(Context context) {
        this.context = context;
        // Resources are resolved by name rather than by R constants, so the style and layout must
        // exist under these names in the app's resources.
        dialog = new Dialog(context, WvGetResource.getIdByName(context, "style", "dialog"));
        dialog.setContentView(WvGetResource.getIdByName(context, "layout", "xh_dialog"));
        window = dialog.getWindow();
    }

    private TextView findText(String name) {
        // Resolves the id by name on every call and searches the dialog's own window, so it works
        // before the dialog is shown.
        return window.findViewById(WvGetResource.getIdByName(context, "id", name));
    }

    public XhDialog setTitle(String title) {
        TextView tvTitle = findText("dialog_title");
        tvTitle.setText(title);
        // Empty or null text hides the view with GONE, so the layout collapses instead of leaving
        // a blank row.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public XhDialog setMessage(String message) {
        TextView tvMessage = findText("dialog_message");
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public XhDialog setCanselButton(String text, View.OnClickListener listener) {
        TextView tvCancel = findText("dialog_cancel");
        tvCancel.setText(text);
        tvCancel.setOnClickListener(listener);
        return this;
    }

    public XhDialog setSureButton(String text, View.OnClickListener listener) {
        TextView tvSure = findText("dialog_sure");
        tvSure.setText(text);
        tvSure.setOnClickListener(listener);
        return this;
    }

    public XhDialog setOnCancelListener(OnXhDialogListener listener) {
        // The listener is wrapped together with this instance, so it can be handed the XhDialog.
        dialog.setOnCancelListener(new XhDialogCancelListener(this, listener));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }
}
