/*
 * Acts as both the splash load listener and the splash interaction listener. Load errors and
 * timeouts become onAdFailed. A loaded splash replaces whatever the layout held and registers this
 * object for its events, so a click maps to onAdClick, showing maps to onAdPresent with the SDK's
 * type, and both skip and the end of the countdown map to onAdDismissed.
 */
package third.ad.tools;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Puts the loaded splash into its layout and turns the SDK events into TTSplashAdListener calls.
 */
class TTSplashListener implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    final TTAdTools tools;
    final TTAdTools.TTSplashAdListener listener;
    final ViewGroup splashLayout;
    final Activity activity;

    TTSplashListener(TTAdTools tools, TTAdTools.TTSplashAdListener listener, ViewGroup splashLayout, Activity activity) {
        this.tools = tools;
        this.listener = listener;
        this.splashLayout = splashLayout;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        Log.i(TTAdTools.logTag, "splash onError: " + code + "," + message);
        listener.onAdFailed(message);
    }

    @Override
    public void onTimeout() {
        listener.onAdFailed("splash timeout");
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // Clearing first keeps a previous splash or placeholder from staying stacked under the new
        // view.
        splashLayout.removeAllViews();
        splashLayout.addView(ad.getSplashView());
        ad.setSplashInteractionListener(this);
    }

    @Override
    public void onAdClicked(View view, int type) {
        listener.onAdClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        listener.onAdPresent(type);
    }

    @Override
    public void onAdSkip() {
        listener.onAdDismissed();
    }

    @Override
    public void onAdTimeOver() {
        listener.onAdDismissed();
    }
}
