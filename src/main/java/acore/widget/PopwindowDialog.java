/*
 * Shows a full-screen dialog by adding an inflated layout straight to the window manager instead
 * of using a Dialog. The constructor inflates the view and builds its layout parameters. The
 * chained setters fill in the title, message and two buttons. Then show adds the view once, and
 * cancel removes it and clears the window manager, so show must come before cancel.
 */
package acore.widget;

import acore.tools.Tools;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garretix.children.R;

/**
 * 悬浮窗dialog
 * TODO 查看系统服务浮动窗口权限
 */
public class PopwindowDialog{
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private View contentView;
	private Context context;
	public PopwindowDialog(Context context) {
		this.context=context;
		initWindow();
	}
	private void initWindow(){
		windowManager=(WindowManager) context.getSystemService        
				(Context.WINDOW_SERVICE);
		contentView= LayoutInflater.from(context).inflate(R.layout.xh_new_dialog, null);
		layoutParams=new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		// TYPE_APPLICATION takes the token of the activity whose window manager adds it, so the
		// dialog floats over that screen.
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION; 
		layoutParams.format = PixelFormat.RGBA_8888;
		// Because FLAG_NOT_FOCUSABLE is not set, this flag makes the focusable window behave as
		// one that does not need the soft keyboard.
		layoutParams.flags=WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		layoutParams.gravity=Gravity.CENTER;
	}
	
	public void cancel(){
		if(windowManager!=null){
			// Setting the manager to null makes any later cancel do nothing instead of removing
			// the view twice.
			if(contentView!=null)windowManager.removeView(contentView);
			windowManager =null;
		}
	}
	
	public PopwindowDialog setCanselButton(String nameStr,View.OnClickListener listener){
		// The inflated layout must contain this id, or btn is null and setText throws.
		TextView btn=contentView.findViewById(com.xh.dialog.R.id.dialog_cancel);
		btn.setText(nameStr);
		btn.setOnClickListener(listener);
		return this;
	}
	
	public PopwindowDialog setMessage(String nameStr){
		TextView message=contentView.findViewById(com.xh.dialog.R.id.dialog_message);
		message.setText(nameStr);
		// Visibility is only ever switched on, so passing an empty string after a non-empty one
		// leaves the message shown but blank.
		if(!TextUtils.isEmpty(nameStr)){
			message.setVisibility(View.VISIBLE);
		}
		return this;
	}
	
	public PopwindowDialog setSureButton(String nameStr, View.OnClickListener listener){
		TextView btn=contentView.findViewById(com.xh.dialog.R.id.dialog_sure);
		btn.setText(nameStr);
		btn.setOnClickListener(listener);
		return this;
	}
	
	public PopwindowDialog setTitle(String nameStr){
		TextView title=contentView.findViewById(com.xh.dialog.R.id.dialog_title);
		title.setText(nameStr);
		if(!TextUtils.isEmpty(nameStr)){
			title.setVisibility(View.VISIBLE);
		}
		return this;
	}
	
	
	public void show(){
		// Adding the same view a second time throws, so call this once per instance.
		windowManager.addView(contentView, layoutParams);
		Tools.showLog("show Popwindow");
	}
}
