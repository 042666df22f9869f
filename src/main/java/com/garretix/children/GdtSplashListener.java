/*
 * Connects a GdtAdTools splash ad to the RxJava emitter built in Welcome.loadAd. Presenting emits
 * one item and completes. A failure records an event and emits an error, so the retry moves on to
 * the next ad. Both dismissal and a click send Welcome to Main at once.
 */
package com.garretix.children;

import io.reactivex.ObservableEmitter;

import third.ad.tools.GdtAdTools;
import third.umeng.XHClick;

class GdtSplashListener implements GdtAdTools.GdtSplashAdListener {
    final Welcome welcome;
    final ObservableEmitter emitter;

    GdtSplashListener(Welcome welcome, ObservableEmitter emitter) {
        this.welcome = welcome;
        this.emitter = emitter;
    }

    @Override
    public void onAdDismissed() {
        welcome.scheduleDefaultJump(false);
    }

    @Override
    public void onAdFailed(String msg) {
        XHClick.onEvent(welcome, "splash_ad", "Failed");
        emitter.onError(new Throwable(msg));
    }

    @Override
    public void onAdPresent() {
        emitter.onNext("GDT-onAdPresent");
        emitter.onComplete();
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onAdClick() {
        welcome.scheduleDefaultJump(false);
    }
}
