/*
 * Wraps an Android Dialog whose style, layout and views are all looked up by resource name at
 * runtime, with chainable setters for a top, a bottom and a cancel text button before show. The
 * constructor inflates the layout and makes a tap on the background layout cancel the dialog
 * through BottomDialogCancelListener. Each setter finds its view again in the dialog window, so
 * the setters can be called in any order.
 */
package com.xh.windowview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xh.tool.WvGetResource;

/**
 * 底部对话框
 */
public class BottomDialog {

    private Context context;
    private Dialog dialog;
    private Window window;

    public BottomDialog(Context context) {
        this.context = context;
        //加载控件
        dialog = new Dialog(this.context, WvGetResource.getIdByName(context,"style","dialog"));
        dialog.setContentView(WvGetResource.getIdByName(this.context,"layout","xh_bottom_dialog"));
        //加载窗口，并为背景布局设置点击关闭事件
        window = dialog.getWindow();
        // The listener keeps this wrapper and calls its cancel, so a tap on the backdrop closes
        // the dialog exactly as cancel() does.
        window.findViewById(WvGetResource.getIdByName(this.context,"id","bottom_dialog_layout")).setOnClickListener(new BottomDialogCancelListener(this));
    }

    //关闭窗口
    public void cancel(){
        dialog.cancel();
    }
    //加载底部按钮数据和事件
    public BottomDialog setBottomButton(String string, View.OnClickListener listener){
        TextView tvBottom = window.findViewById(WvGetResource.getIdByName(context,"id","bottom_dialog_bottom"));
        tvBottom.setText(string);
        tvBottom.setOnClickListener(listener);
        return this;
    }
    //设置底部按钮颜色
    public BottomDialog setBottomButtonColor(String color){
        TextView tvBottom = window.findViewById(WvGetResource.getIdByName(context,"id","bottom_dialog_bottom"));
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for strings it cannot read.
        tvBottom.setTextColor(Color.parseColor(color));
        return this;
    }
    //加载取消按钮数据和事件
    public BottomDialog setCanselButton(String string, View.OnClickListener listener){
        TextView tvCancel = window.findViewById(WvGetResource.getIdByName(context,"id","bottom_dialog_cancel"));
        tvCancel.setText(string);
        tvCancel.setOnClickListener(listener);
        return this;
    }
    //设置取消按钮颜色
    public BottomDialog setCanselButtonColor(String color){
        TextView tvCancel = window.findViewById(WvGetResource.getIdByName(context,"id","bottom_dialog_cancel"));
        tvCancel.setTextColor(Color.parseColor(color));
        return this;
    }
    //加载顶部按钮数据和事件
    public BottomDialog setTopButton(String string, View.OnClickListener listener){
        TextView tvTop = window.findViewById(WvGetResource.getIdByName(context,"id","bottom_dialog_top"));
        tvTop.setText(string);
        tvTop.setOnClickListener(listener);
        return this;
    }
    //设置顶部按钮颜色
    public BottomDialog setTopButtonColor(String color){
        TextView tvTop = window.findViewById(WvGetResource.getIdByName(context,"id","bottom_dialog_top"));
        tvTop.setTextColor(Color.parseColor(color));
        return this;
    }
    //展示对话框
    public void show(){
        dialog.show();
    }

}
