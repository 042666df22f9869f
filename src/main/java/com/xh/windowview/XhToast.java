/*
 * Puts a small popup in the centre of the screen as soon as an XhToast is constructed, sized to a
 * third of the screen width and a fifth of its height. showToast is only a factory for the same
 * thing. show makes the message view visible on a popup that is already on screen.
 */
package com.xh.windowview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xh.dialog.R;

public class XhToast {

    private Context context;
    private TextView messageView;

    public XhToast(Context context) {
        this.context = context;
        showPopupWindow();
    }

    private void showPopupWindow(){
        //加载界面
        LayoutInflater inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        //获取屏幕宽高
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        //创建实例
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(screenWidth/3);
        popupWindow.setHeight(screenHeight/5);
        //加载界面
        View resourceView = inflater.inflate(R.layout.win_toast,null);
        messageView = resourceView.findViewById(R.id.tv_toast);
        // The message text is fixed here, and nothing else in this class changes it.
        messageView.setText("哈哈哈哈");
        //设置界面
        popupWindow.setContentView(resourceView);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_circle10_00000000));
        popupWindow.setOutsideTouchable(false);
        // Because the popup is not focusable, it takes no key input, so Back and typing stay with
        // the window underneath.
        popupWindow.setFocusable(false);
        //创建模拟layout
        LinearLayout monitorLayout = new LinearLayout(context);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        monitorLayout.setLayoutParams(params);
        //设置显示界面
        popupWindow.showAtLocation(monitorLayout, Gravity.CENTER, 0, 0);
    }

    public static XhToast showToast(Context context){
        return new XhToast(context);
    }

    public void show(){
        messageView.setVisibility(View.VISIBLE);
    }

}
