/*
 * Connects a TTAdTools splash ad to the RxJava emitter built in Welcome.loadAd. Presenting emits
 * an item and completes. A failure emits an error, so the retry moves on to the next ad. Dismissal
 * sends Welcome straight to Main.
 */
package com.garretix.children;

import android.util.Log;

import io.reactivex.ObservableEmitter;

import third.ad.tools.TTAdTools;
import third.umeng.XHClick;

class TtSplashListener implements TTAdTools.TTSplashAdListener {
    final Welcome welcome;
    /**
     * Holds the last interaction type seen, -1 before any; onAdPresent emits only when the type
     * differs from this value.
     */
    int currentType;
    final ObservableEmitter emitter;

    TtSplashListener(Welcome welcome, ObservableEmitter emitter) {
        this.welcome = welcome;
        this.emitter = emitter;
        currentType = -1;
    }

    @Override
    public void onAdDismissed() {
        welcome.scheduleDefaultJump(false);
    }

    @Override
    public void onAdPresent(int interactionType) {
        Log.d("dev-Welcome", "onAdPresent: interactionType=" + interactionType);

        if (interactionType != currentType) {
            currentType = interactionType;
            emitter.onNext("TT-onAdPresent");
            emitter.onComplete();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        Log.i("dev-ad", "displayBaiduAD::onAdFailed");
        emitter.onError(new Throwable(msg));
        XHClick.onEvent(welcome, "splash_ad", "Failed");
    }

    @Override
    public void onAdClick() {
        // Only for interaction type 3 is the pending jump cancelled. Welcome then stays until
        // onResume, after the user comes back, runs the jump. With any other type the timer keeps
        // running.
        if (currentType != 3) {
            return;
        }

        if (welcome.mainHandler != null) {
            welcome.mainHandler.removeCallbacks(welcome.mainTask);
        }
    }
}
