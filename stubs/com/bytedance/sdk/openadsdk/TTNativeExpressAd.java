// Stand-in for the Pangle (TT) SDK express ad: its view is one plain text view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Unlike the Pangle ad, this stub renders synchronously and reports zero width and height, never
 * reporting onAdShow.
 */
public class TTNativeExpressAd {
    private final TextView view;
    private AdInteractionListener listener;

    TTNativeExpressAd(Context context, String codeId, int index) {
        view = new TextView(context);
        view.setText(codeId + " title " + index + "\n" + codeId + " text " + index);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, 0, 0);
        }
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        listener = null;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onAdDismiss();

        void onRenderSuccess(View view, float width, float height);
    }
}
