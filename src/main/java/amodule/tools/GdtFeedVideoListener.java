/*
 * Media listener for a video ad bound in ListFeedAdControl.onAdShow; when playback stops it calls
 * resume on the same ad data it was built with.
 */
package amodule.tools;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import third.ad.tools.SimpleNativeADMediaListener;

class GdtFeedVideoListener extends SimpleNativeADMediaListener {
    final NativeUnifiedADData data;
    final ListFeedAdControl control;

    GdtFeedVideoListener(ListFeedAdControl control, NativeUnifiedADData data) {
        this.control = control;
        this.data = data;
    }

    @Override
    public void onVideoStop() {
        data.resume();
    }
}
