/*
 * A bold, centred 18sp dialog title with 15dp padding on the top and sides, and setText returning
 * the view for chaining.
 */
package com.xh.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框标题
 */
public class TitleView extends LinearLayout {

    private TextView textView;

    public TitleView(Context context) {
        super(context);
        int padding = (int) (getResources().getDisplayMetrics().density * 15);
        textView = new TextView(context);
        textView.setTextSize(18);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(Gravity.CENTER);
        // No bottom padding, so the gap below comes from the next view, such as MessageView's top
        // padding.
        textView.setPadding(padding, padding, padding, 0);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TitleView setText(String text) {
        textView.setText(text);
        return this;
    }
}
