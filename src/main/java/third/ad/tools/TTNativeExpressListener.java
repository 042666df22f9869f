/*
 * Forwards an express ad load result from the TT ad SDK to a timeout-aware callback. Errors are
 * logged with their code and reported as a failure carrying no ad; successful loads pass the ad
 * list through as is.
 */
package third.ad.tools;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Passes the express load result to the timeout wrapper.
 */
class TTNativeExpressListener implements TTAdNative.NativeExpressAdListener {
    final TTAdTools tools;
    final TTAdTools.TTTimeOutCallback callback;

    TTNativeExpressListener(TTAdTools tools, TTAdTools.TTTimeOutCallback callback) {
        this.tools = tools;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        Log.i(TTAdTools.logTag, "express onError: " + code + "," + message);
        // No ad object exists on error, so null is passed along with the SDK's message.
        callback.onNativeFail(null, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        callback.onNativeLoad(ads);
    }
}
