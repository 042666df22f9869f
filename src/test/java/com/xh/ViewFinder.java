/*
 * Finds the views a test would tap by walking a dialog's decor view depth-first for a TextView
 * whose whole text equals the label. The newest dialog comes from Robolectric's ShadowDialog.
 */
package com.xh;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Finds the views a user would tap in the dialogs under test. */
public class ViewFinder {

    public static TextView byText(View view, String text) {
        // Only full-text equality counts, so part of a label finds nothing. Buttons match too,
        // since they are TextViews.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static TextView inLatestDialog(String text) {
        // Throws NullPointerException when no dialog has been shown, because latestDialog is then
        // null.
        return byText(latestDialog().getWindow().getDecorView(), text);
    }
}
