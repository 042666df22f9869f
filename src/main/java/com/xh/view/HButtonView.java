/*
 * A dialog row of two equal-width text buttons, grey negative and orange positive. Both start
 * hidden, and setNegativeText or setPositiveText shows one with its text and listener. Each setter
 * returns the view, so calls can be chained.
 */
package com.xh.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 横排的两个按钮：左取消，右确定
 */
public class HButtonView extends LinearLayout {

    private TextView negativeButton;
    private TextView positiveButton;

    public HButtonView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        negativeButton = addButton(context, "#999999");
        // The order of creation fixes the order on screen: negative on the left, positive on the
        // right.
        positiveButton = addButton(context, "#ff6c00");
    }

    private TextView addButton(Context context, String color) {
        TextView button = new TextView(context);
        // 13dp in pixels, e.g. 39 px at density 3.
        int padding = (int) (getResources().getDisplayMetrics().density * 13);
        button.setPadding(0, padding, 0, padding);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor(color));
        // A hidden button takes no space, so if only one button is set it fills the whole row.
        button.setVisibility(GONE);
        // Width 0 with weight 1 splits the row evenly between the visible buttons.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }

    public HButtonView setPositiveText(String text, View.OnClickListener listener) {
        setButton(positiveButton, text, listener);
        return this;
    }

    public HButtonView setNegativeText(String text, View.OnClickListener listener) {
        setButton(negativeButton, text, listener);
        return this;
    }

    public HButtonView setPositiveTextColor(int color) {
        // Replaces the colour set at construction; it can come before or after setPositiveText,
        // since that method does not touch the colour.
        positiveButton.setTextColor(color);
        return this;
    }

    public HButtonView setNegativeTextColor(int color) {
        negativeButton.setTextColor(color);
        return this;
    }
}
