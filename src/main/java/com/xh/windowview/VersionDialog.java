/*
 * Builds a version-update prompt on an Android Dialog whose style, layout and views are looked up
 * by resource name. Chainable setters fill in the title, hint, message and buttons, and most of
 * them ignore null or empty input so the layout's own content stays. setMessage either shows one
 * text block for a mandatory update or rebuilds a list with one inflated row per line. setStyle
 * applies a preset colour and button background, and show and cancel act on the wrapped dialog.
 */
package com.xh.windowview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.tool.WvGetResource;

public class VersionDialog {

    private Context context;
    private Dialog dialog;
    private Window window;
    public static final String STYLE_CAIPU = "caipu";
    public static final String STYLE_FUNNY = "funny";

    public VersionDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, WvGetResource.getIdByName(context,"style","dialog"));
        dialog.setContentView(WvGetResource.getIdByName(this.context,"layout","vs_dialog"));
        window = dialog.getWindow();
    }

    public void cancel(){
        dialog.cancel();
    }
    /**
     * With false the dialog cannot be dismissed with Back, so it stays open until cancel() or a
     * button listener closes it.
     */
    public void setCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
    }

    public VersionDialog setCanselButton(String string, View.OnClickListener listener){
        ImageView ivCancel = window.findViewById(WvGetResource.getIdByName(context,"id","vs_close_button"));
        ivCancel.setOnClickListener(listener);
        return this;
    }

    /**
     * A null or empty hint leaves the layout's own text in place.
     */
    public VersionDialog setHint(String hint){
        if (!TextUtils.isEmpty(hint)){
            TextView tvHint = window.findViewById(WvGetResource.getIdByName(context,"id","vs_dialog_hint"));
            tvHint.setText(hint);
        }
        return this;
    }

    public VersionDialog setHintColor(String hintColor){
        if (!TextUtils.isEmpty(hintColor)){
            TextView tvHint = window.findViewById(WvGetResource.getIdByName(context,"id","vs_dialog_hint"));
            tvHint.setTextColor(Color.parseColor(hintColor));
        }
        return this;
    }

    /**
     * A null or empty message returns without touching any view. When isMustUpdate is true, the
     * whole message goes into one text view that is made visible. Otherwise the message is split
     * on newlines: "Fix A\nFix B" gives two rows, each inflated from the item layout and appended
     * to the content container.
     */
    public VersionDialog setMessage(String message,boolean isMustUpdate){
        if (TextUtils.isEmpty(message)){
            return this;
        }
        if (isMustUpdate){
            TextView tv = window.findViewById(WvGetResource.getIdByName(context,"id","vs_must_up_message"));
            tv.setVisibility(View.VISIBLE);
            tv.setText(message);
        }else {
            String[] messages = message.split("\\n");
            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout llRoot = window.findViewById(WvGetResource.getIdByName(context,"id","vs_ll_content"));
            // Clearing first makes a repeat call replace the list instead of adding to it.
            llRoot.removeAllViews();
            for (String singleMsg:messages){
                // With a null parent, the layout_ attributes on the row's root are not applied;
                // the LinearLayout gives the row default params when addView is called.
                View view = inflater.inflate(WvGetResource.getIdByName(context,"layout","vs_dialog_item_content"),null);
                TextView tvMessage = view.findViewById(WvGetResource.getIdByName(context,"id","vs_item_content"));
                tvMessage.setText(singleMsg);
                llRoot.addView(view);
            }
        }
        return this;
    }

    /**
     * Only STYLE_FUNNY changes anything here: it sets the hint colour and a rounded button
     * background. STYLE_CAIPU and any other value leave the layout defaults.
     */
    public void setStyle(String style){
        if (STYLE_FUNNY.equals(style)){
            setHintColor("#FEB913");
            setSureButtonBG(WvGetResource.getIdByName(context,"drawable","round_feb913"));
        }

    }

    public VersionDialog setSureButton(String string, View.OnClickListener listener){
        TextView tvSure = window.findViewById(WvGetResource.getIdByName(context,"id","vs_true_button"));
        tvSure.setText(string);
        tvSure.setOnClickListener(listener);
        return this;
    }

    /**
     * An id of 0 or below is skipped, so the current background stays.
     */
    public VersionDialog setSureButtonBG(int buttonBG){
        if (buttonBG>0){
            TextView tvSure = window.findViewById(WvGetResource.getIdByName(context,"id","vs_true_button"));
            tvSure.setBackgroundResource(buttonBG);
        }
        return this;
    }

    /**
     * The title view is revealed only for a non-empty title, so the layout keeps it hidden
     * otherwise.
     */
    public VersionDialog setTitle(String title){
        if (!TextUtils.isEmpty(title)){
            TextView tvTitle = window.findViewById(WvGetResource.getIdByName(context,"id","vs_title"));
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        return this;
    }

    public void show(){
        dialog.show();
    }

}
