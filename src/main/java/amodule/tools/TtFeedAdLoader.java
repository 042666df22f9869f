/*
 * Turns the feed-ad callback into one emission for ListFeedAdControl's zip: the loaded list on
 * success, or an empty list on failure whatever list the failure passes. The emitter completes
 * after either.
 */
package amodule.tools;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import io.reactivex.ObservableEmitter;

import java.util.Collections;
import java.util.List;

import third.ad.tools.TTAdTools;

class TtFeedAdLoader implements TTAdTools.TTFeedAdCallback {
    final ObservableEmitter emitter;
    final ListFeedAdControl control;

    TtFeedAdLoader(ListFeedAdControl control, ObservableEmitter emitter) {
        this.control = control;
        this.emitter = emitter;
    }

    @Override
    public void onNativeFail(List<TTFeedAd> list, String errorMsg) {
        emitter.onNext(Collections.emptyList());
        emitter.onComplete();
    }

    @Override
    public void onNativeLoad(List<TTFeedAd> list) {
        emitter.onNext(list);
        emitter.onComplete();
    }
}
