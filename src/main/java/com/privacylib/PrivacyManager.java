/*
 * Shows a consent dialog for the user agreement and privacy policy and remembers when the user
 * agrees. checkShowEnable reads a saved flag, and showPrivacyDialog builds the dialog on its first
 * call and reuses it later. The agree button writes the flag before it closes the dialog. Two
 * tappable titles in the body call the agreement or privacy listeners. The colour must be set
 * before the first show, because the agree button's colour is fixed then; listeners are read at
 * tap time and can change later.
 */
package com.privacylib;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.xh.manager.DialogManager;
import com.xh.manager.ViewManager;
import com.xh.view.HButtonView;
import com.xh.view.TitleView;

/**
 * 隐私政策同意弹框，同意后不再弹出
 */
public class PrivacyManager {

    /**
     * Preference file and key of the saved agreement; checkShowEnable and the agree button must
     * use the same pair.
     */
    static final String SP_NAME = "privacy";
    static final String KEY_AGREED = "agreed";

    public interface OnClickListener {
        void onClick();
    }

    private Context context;
    /**
     * Used for both link spans and the agree button text.
     */
    private int color = Color.parseColor("#ff6c00");
    private OnClickListener privacyTextClickListener;
    private OnClickListener userTextClickListener;
    private OnClickListener negativeClickListener;
    private OnClickListener positiveClickListener;
    private DialogManager dialogManager;

    public PrivacyManager(Context context) {
        this.context = context;
    }

    public static boolean checkShowEnable(Context context) {
        // True until agree has been tapped; disagree saves nothing, so the dialog will be offered
        // again.
        return !context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, e.g. one
        // without the leading #.
        this.color = Color.parseColor(color);
    }

    public void setPrivacyTextClickListener(OnClickListener listener) {
        privacyTextClickListener = listener;
    }

    public void setUserTextClickListener(OnClickListener listener) {
        userTextClickListener = listener;
    }

    public void setOnNegativeClickListener(OnClickListener listener) {
        negativeClickListener = listener;
    }

    public void setOnPositiveClickListener(OnClickListener listener) {
        positiveClickListener = listener;
    }

    public void showPrivacyDialog() {
        // Built only once; later calls show the same dialog, so a colour set after the first call
        // never reaches the agree button.
        if (dialogManager == null) {
            dialogManager = new DialogManager(context);
            // Back and outside taps do not close it, which leaves the two buttons as the only ways
            // out.
            dialogManager.setCancelable(false).createDialog(new ViewManager(dialogManager)
                    .setView(new TitleView(context).setText("用户协议和隐私政策"))
                    .setView(createContentView())
                    .setView(new HButtonView(context)
                            .setNegativeText("不同意", v -> {
                                // Disagree only closes the dialog; nothing is saved.
                                dialogManager.dismiss();
                                if (negativeClickListener != null) negativeClickListener.onClick();
                            })
                            .setPositiveText("同意", v -> {
                                // The flag is written before the dismiss and the listener, so
                                // checkShowEnable already returns false inside the positive
                                // listener.
                                context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
                                dialogManager.dismiss();
                                if (positiveClickListener != null) positiveClickListener.onClick();
                            })
                            .setPositiveTextColor(color)));
        }
        dialogManager.show();
    }

    private TextView createContentView() {
        String user = "《用户协议》";
        String privacy = "《隐私政策》";
        String text = "感谢您使用本应用！我们非常重视您的个人信息和隐私保护，请您在使用前仔细阅读" + user + "和" + privacy
                + "，了解我们收集、使用个人信息的方式。您点击“同意”即表示已阅读并同意全部条款。";
        SpannableString content = new SpannableString(text);
        // Each title occurs once in the text, so each span covers exactly that title, e.g. the six
        // characters of "《用户协议》".
        int userStart = text.indexOf(user);
        int privacyStart = text.indexOf(privacy);
        content.setSpan(new LinkSpan(true), userStart, userStart + user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new LinkSpan(false), privacyStart, privacyStart + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = new TextView(context);
        // 15dp converted to pixels, e.g. 45 px at density 3.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 15);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setText(content);
        // Without LinkMovementMethod the spans would still be drawn but would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }

    /**
     * An inner class, so it reads the manager's current listeners and colour when it is tapped or
     * drawn.
     */
    class LinkSpan extends ClickableSpan {
        final boolean user;

        LinkSpan(boolean user) {
            this.user = user;
        }

        @Override
        public void onClick(View widget) {
            // If no listener is set for that title, the tap does nothing.
            OnClickListener listener = user ? userTextClickListener : privacyTextClickListener;
            if (listener != null) listener.onClick();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            // Links keep the colour but drop the underline that ClickableSpan draws by default.
            ds.setUnderlineText(false);
        }
    }
}
