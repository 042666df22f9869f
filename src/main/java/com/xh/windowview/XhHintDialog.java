/*
 * Shows a hint dialog built from a named layout. Its icon and message views become visible only
 * when setIcon or setMessage is called, and show and cancel are passed on to the wrapped Dialog.
 */
package com.xh.windowview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.tool.WvGetResource;

/**
 * 提示对话框
 */
public class XhHintDialog {

    private Context context;
    private Dialog dialog;
    private Window window;

    public XhHintDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context,WvGetResource.getIdByName(context,"style","dialog"));
        dialog.setContentView(WvGetResource.getIdByName(context,"layout","xh_hint_dialog"));
        window = dialog.getWindow();
    }

    public void cancel(){
        dialog.cancel();
    }

    public void setCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
    }

    /**
     * No image is set here: this call only reveals whatever icon the layout already defines.
     */
    public XhHintDialog setIcon(){
        ImageView imageView = window.findViewById(WvGetResource.getIdByName(context,"id","dialog_hint_icon"));
        imageView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The message view is made visible whatever text is passed in, unlike the VersionDialog
     * setters, which skip empty input.
     */
    public XhHintDialog setMessage(String message){
        TextView tvMessage = window.findViewById(WvGetResource.getIdByName(context,"id","dialog_hint_message"));
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
        return this;
    }


    public void show(){
        dialog.show();
    }

}
