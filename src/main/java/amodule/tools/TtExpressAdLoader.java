/*
 * Adapts the express-ad callback to an RxJava emitter for ListAdControl. A successful load emits
 * its list, while a failure ignores the list and message it receives and emits an empty list. Both
 * paths complete the stream.
 */
package amodule.tools;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import io.reactivex.ObservableEmitter;

import java.util.Collections;
import java.util.List;

import third.ad.tools.TTAdTools;

class TtExpressAdLoader implements TTAdTools.TTNativeCallback {
    final ObservableEmitter emitter;
    final ListAdControl control;

    TtExpressAdLoader(ListAdControl control, ObservableEmitter emitter) {
        this.control = control;
        this.emitter = emitter;
    }

    @Override
    public void onNativeFail(List<TTNativeExpressAd> list, String errorMsg) {
        emitter.onNext(Collections.emptyList());
        emitter.onComplete();
    }

    @Override
    public void onNativeLoad(List<TTNativeExpressAd> list) {
        emitter.onNext(list);
        emitter.onComplete();
    }
}
