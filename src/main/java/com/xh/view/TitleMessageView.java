/*
 * A message used alone in a dialog without a title: centred 16sp text, darker than MessageView's,
 * with 20dp padding on every side. setText returns the view for chaining.
 */
package com.xh.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 无标题时单独作为提示内容的文字（可含换行）
 */
public class TitleMessageView extends LinearLayout {

    private TextView textView;

    public TitleMessageView(Context context) {
        super(context);
        // 20dp in pixels, e.g. 60 px at density 3.
        int padding = (int) (getResources().getDisplayMetrics().density * 20);
        textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#333333"));
        // Gravity centres each line, so text with line breaks stays centred.
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TitleMessageView setText(String text) {
        textView.setText(text);
        return this;
    }
}
