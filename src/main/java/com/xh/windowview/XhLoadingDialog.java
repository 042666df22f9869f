/*
 * Shows a waiting dialog from a named layout. Its title view is revealed only when setTitle is
 * called, and setCancelable decides whether the user can dismiss the dialog with Back before
 * cancel() is called.
 */
package com.xh.windowview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xh.tool.WvGetResource;

/**
 * 加载动画等待对话框
 */
public class XhLoadingDialog {

    private Context context;
    private Dialog dialog;
    private Window window;

    public XhLoadingDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context,WvGetResource.getIdByName(context,"style","dialog"));
        dialog.setContentView(WvGetResource.getIdByName(context,"layout","xh_loading_dialog"));
        window = dialog.getWindow();
    }

    public void cancel(){
        dialog.cancel();
    }

    public void setCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
    }

    /**
     * The title view becomes visible even when the text passed in is empty.
     */
    public XhLoadingDialog setTitle(String title){
        TextView tvTitle = window.findViewById(WvGetResource.getIdByName(context,"id","dialog_title"));
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        return this;
    }


    public void show(){
        dialog.show();
    }

}
