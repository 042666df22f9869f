/*
 * Builds a no-title Dialog from R.layout.xh_new_dialog. Chained setters that return this fill its
 * title, message and two buttons, and show and cancel forward to the dialog.
 */
package acore.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garretix.children.R;

/**
 * 标题、内容和两个按钮的提示框；按钮的监听自己关闭弹框
 */
public class XhNewDialog {
    private final Dialog dialog;
    private final View view;

    public XhNewDialog(Context context) {
        dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = LayoutInflater.from(context).inflate(R.layout.xh_new_dialog, null);
        dialog.setContentView(view);
    }

    public XhNewDialog setTitle(String title) {
        return setText(R.id.dialog_title, title);
    }

    public XhNewDialog setMessage(String message) {
        return setText(R.id.dialog_message, message);
    }

    public XhNewDialog setSureButton(String name, View.OnClickListener listener) {
        // A new listener replaces any earlier one on this button.
        view.findViewById(R.id.dialog_sure).setOnClickListener(listener);
        return setText(R.id.dialog_sure, name);
    }

    public XhNewDialog setCanselButton(String name, View.OnClickListener listener) {
        view.findViewById(R.id.dialog_cancel).setOnClickListener(listener);
        return setText(R.id.dialog_cancel, name);
    }

    private XhNewDialog setText(int id, String text) {
        TextView textView = view.findViewById(id);
        textView.setText(text);
        // Non-empty text makes the view visible. Empty text is set but leaves visibility as it
        // was, so a view already shown is not hidden.
        if (!TextUtils.isEmpty(text)) textView.setVisibility(View.VISIBLE);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }
}
