// Stand-in for the GDT SDK splash of the same name: adds one plain view to the container, reports
// it shown, then dismissed 5 s later; an empty app id or position id is reported as no ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Unlike the GDT SDK, this never calls onADTick and ignores skipContainer and fetchDelay.
     */
    public void fetchAndShowIn(ViewGroup container) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "appId or posId is empty"));
                return;
            }
            TextView view = new TextView(activity);
            view.setText(posId);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> listener.onADClicked());
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onADLoaded(System.currentTimeMillis() + 1800000);
            listener.onADPresent();
            listener.onADExposure();
            handler.postDelayed(listener::onADDismissed, 5000);
        });
    }
}
