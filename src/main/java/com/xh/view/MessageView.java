/*
 * Body text for a dialog below a title: a full-width TextView padded 15dp on the sides and bottom
 * and half that on top, with setText returning the view for chaining.
 */
package com.xh.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题下方的正文
 */
public class MessageView extends LinearLayout {

    private TextView textView;

    public MessageView(Context context) {
        super(context);
        int padding = (int) (getResources().getDisplayMetrics().density * 15);
        textView = new TextView(context);
        textView.setTextSize(15);
        textView.setTextColor(Color.parseColor("#666666"));
        // The top padding is half the others, e.g. 22 px against 45 px at density 3.
        textView.setPadding(padding, padding / 2, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public MessageView setText(String text) {
        textView.setText(text);
        return this;
    }
}
