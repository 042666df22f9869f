// Stand-in for the Pangle (TT) SDK splash ad: one plain view; once its listener is set it reports
// the ad shown, then its time over 5 s later.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    /** 3: the ad opens a landing page. */
    private static final int INTERACTION_TYPE = 3;
    private final TextView view;

    TTSplashAd(Context context, String codeId) {
        view = new TextView(context);
        view.setText(codeId);
        view.setGravity(Gravity.CENTER);
    }

    public View getSplashView() {
        return view;
    }

    /**
     * No skip button here, so onAdSkip is never called.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClicked(v, INTERACTION_TYPE));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onAdShow(view, INTERACTION_TYPE);
            handler.postDelayed(listener::onAdTimeOver, 5000);
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
