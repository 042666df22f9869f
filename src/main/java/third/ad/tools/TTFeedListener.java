/*
 * Forwards a feed ad load result from the TT ad SDK to a timeout-aware callback. Errors are logged
 * with their code and reported as a failure with no ad; successful loads pass the ad list through
 * unchanged.
 */
package third.ad.tools;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * Passes the feed load result to the timeout wrapper.
 */
class TTFeedListener implements TTAdNative.FeedAdListener {
    final TTAdTools tools;
    final TTAdTools.TTFeedTimeOutCallback callback;

    TTFeedListener(TTAdTools tools, TTAdTools.TTFeedTimeOutCallback callback) {
        this.tools = tools;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        Log.i(TTAdTools.logTag, "feed onError: " + code + "," + message);
        // Null stands for no ad object, and the SDK's message becomes the failure reason.
        callback.onNativeFail(null, message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        callback.onNativeLoad(ads);
    }
}
