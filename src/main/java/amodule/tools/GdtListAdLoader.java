/*
 * Does the same bridging for ListAdControl. Loaded ad data goes to the emitter unchanged, and a
 * no-ad error is logged with its code and message and replaced by an empty list. The stream
 * completes in both cases, so a combining zip is not left waiting.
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
class GdtListAdLoader implements GdtAdTools.OnGDTNativeDataCallback {
    final ObservableEmitter emitter;
    final ListAdControl control;

    GdtListAdLoader(ListAdControl control, ObservableEmitter emitter) {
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
