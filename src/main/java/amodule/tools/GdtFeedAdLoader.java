/*
 * Bridges a native-ad load callback into an RxJava emitter for ListFeedAdControl. A loaded list is
 * emitted as is, and a no-ad result is logged and replaced by an empty list. Either way the
 * emitter then completes, so a zip waiting on it gets its one value.
 */
package amodule.tools;

import android.util.Log;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import io.reactivex.ObservableEmitter;

import java.util.Collections;
import java.util.List;

import third.ad.tools.GdtAdTools;

// 广告列表加载回调
class GdtFeedAdLoader implements GdtAdTools.OnGDTNativeDataCallback {
    final ObservableEmitter emitter;
    final ListFeedAdControl control;

    GdtFeedAdLoader(ListFeedAdControl control, ObservableEmitter emitter) {
        this.control = control;
        this.emitter = emitter;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        emitter.onNext(list);
        emitter.onComplete();
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d("GDT", "onNoAD: " + adError.getErrorCode() + " - " + adError.getErrorMsg());
        emitter.onNext(Collections.emptyList());
        emitter.onComplete();
    }

}
