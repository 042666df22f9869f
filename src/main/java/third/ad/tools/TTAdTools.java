/*
 * Wraps the TTAdSdk loader for feed, native express and splash ads. Feed and express loads wrap
 * the caller's callback in a timeout callback that starts a 5000 ms timer on a Handler, and the
 * SDK answers through listener classes built with this instance and that wrapper. For feed ads,
 * whichever comes first, the SDK result or the timer, reaches the caller, and a later result is
 * ignored. Instances come only from newInstance, whose constructor copies the configured app id
 * into ttAppId.
 */
package third.ad.tools;

import acore.override.XHApplication;
import acore.tools.ToolsDevice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲的一些广告初始化
 */

public class TTAdTools {

    public static final String logTag = "ttAD";

    /**
     * Replaced by the configured TTAdKey when the constructor runs and the key exists; otherwise
     * it keeps this initial value.
     */
    public static String ttAppId = "TT_APP_ID";

    private TTAdTools() {
        // Runs on each construction, setting ttAppId from the first config map whenever that map
        // contains TTAdKey.
        AdConfigTools.getInstance().getTTADAppId(XHApplication.in());
    }

    /**
     * 每次请求的广告数量
     */
    public static final int AD_COUNT = 3;


    public static String ttAppKey = "";

    /**
     * These code ids are public mutable statics; the load methods in this class take the code id
     * as a parameter and do not read them.
     */
    public static String splashAdId = "TT_AD_CODE_ID";

    public static String feedAdId = "TT_AD_CODE_ID";

    public static String nativeAdId = "TT_AD_CODE_ID";

    public static String rewardAdId = "TT_AD_CODE_ID";



    public static String interstitialAdId = "TT_AD_CODE_ID";


    public static String expressAdId = "TT_AD_CODE_ID";

    public static String dishAdId = "TT_AD_CODE_ID";

    public static String searchAdId = "TT_AD_CODE_ID";

    public static String detailAdId = "TT_AD_CODE_ID";

    public static String fullAdId = "TT_AD_CODE_ID";


    /**
     * 加载穿山甲信息流程 回调中进行处理
     *
     * @param context
     */
    public void loadNativeFeedAD(Context context, String adId, TTFeedAdCallback callback) {
        // 5000 ms after this call the caller gets onNativeFail(null, "Get ad timeout") unless the
        // SDK has answered first.
        TTFeedTimeOutCallback timeCallback = newFeedTimeOutCallback(5000, callback);
        loadFeedAdInternal(context, adId, timeCallback);
    }

    private TTFeedTimeOutCallback newFeedTimeOutCallback(int timeout, TTFeedAdCallback callback) {
        return new TTFeedTimeOutCallback(timeout, callback);
    }

    /**
     * 加载穿山甲信息流
     *
     * @param context
     * @param callback
     */
    private void loadFeedAdInternal(Context context, String adId, TTFeedTimeOutCallback callback) {
        // Requests AD_COUNT (3) ads with 640 by 320 images; TTFeedListener receives the timeout
        // wrapper, not the caller's callback, so every result passes the timeout guard.
        TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(AD_COUNT)
                .setImageAcceptedSize(640, 320)
                .build(), new TTFeedListener(this, callback));
    }

    public interface TTFeedAdCallback {
        void onNativeFail(List<TTFeedAd> list, String errorMsg);

        void onNativeLoad(List<TTFeedAd> list);
    }

    /**
     * Races the SDK result against a delayed Handler task: a result first clears the pending task
     * before reaching the caller, while the task first sets timedOut so that a late result is
     * dropped.
     */
    public class TTFeedTimeOutCallback implements TTFeedAdCallback {

        private boolean timedOut = false;
        private Handler handler = null;

        TTFeedAdCallback callback;

        private TTFeedTimeOutCallback(int timeout, TTFeedAdCallback callback) {
            // new Handler() binds to the calling thread's Looper, so the wrapper must be built on
            // a thread that has one, and the timeout runs on that thread.
            handler = new Handler();
            this.callback = callback;
            handler.postDelayed(() -> {
                timedOut = true;
                timeout();
            }, timeout);
        }


        @Override
        public void onNativeFail(List<TTFeedAd> list, String errorMsg) {
            if (!timedOut && callback != null) {
                // Removing all pending messages cancels the timeout task so it cannot report a
                // failure after this result.
                handler.removeCallbacksAndMessages(null);
                callback.onNativeFail(list, errorMsg);
            }
        }

        @Override
        public void onNativeLoad(List<TTFeedAd> list) {
            if (!timedOut && callback != null) {
                handler.removeCallbacksAndMessages(null);
                callback.onNativeLoad(list);
            }
        }

        /**
         * 超时处理
         */
        public void timeout() {
            // Reports the timeout as a failure with a null list; it does not check timedOut, so
            // calling it directly also notifies the caller.
            if (callback != null) {
                callback.onNativeFail(null, "Get ad timeout");
                Log.i("AdRequest", " Gdt timeout");
            }

        }
    }

    /**
     * viewWidth is in pixels and is logged before loading; the wrapper's timer starts here, before
     * the request is sent.
     */
    public void loadNativeExpressAD(Context context, String expressID, TTNativeCallback callback, int viewWidth) {
        TTTimeOutCallback timeCallback = getTTTimeOutCallback(5000, callback);
        Log.d(logTag, "expressViewWidth::" + viewWidth);
        loadNativeExpressAdInternal(context, expressID, timeCallback, viewWidth);
    }

    private void loadNativeExpressAdInternal(Context context, String expressID, TTTimeOutCallback callback, int viewWidth) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        Log.d(logTag, "innerLoadNativeAD::" + viewWidth);
        // The pixel width goes through ToolsDevice.px2dp before becoming the express slot width,
        // with height passed as 0.
        int widthDp = ToolsDevice.px2dp(context, viewWidth);
        adNative.loadNativeExpressAd(new AdSlot.Builder()
                .setCodeId(expressID)
                .setSupportDeepLink(true)
                .setAdCount(AD_COUNT)
                .setExpressViewAcceptedSize(widthDp, 0)
                .setImageAcceptedSize(640, 320)
                .build(), new TTNativeExpressListener(this,callback));
    }

    /**
     * Public, unlike the feed variant, so callers can build their own wrapper; the timer starts as
     * soon as it is constructed.
     */
    public TTTimeOutCallback getTTTimeOutCallback(int timeout, TTNativeCallback callback) {
        return new TTTimeOutCallback(timeout, callback);
    }

    /**
     * Same guard as TTFeedTimeOutCallback for express ads; here the delayed task is a
     * TTTimeOutRunnable built with this wrapper and the outer instance, and results are dropped
     * once timedOut is true.
     */
    public class TTTimeOutCallback implements TTNativeCallback {

        boolean timedOut = false;
        private Handler handler = null;
        TTNativeCallback callback;

        private TTTimeOutCallback(int timeout, TTNativeCallback callback) {
            handler = new Handler();
            this.callback = callback;
            handler.postDelayed(new TTTimeOutRunnable(this, TTAdTools.this), timeout);
        }

        @Override
        public void onNativeFail(List<TTNativeExpressAd> ads, String errorMsg) {
            if (!timedOut && callback != null) {
                handler.removeCallbacksAndMessages(null);
                callback.onNativeFail(ads, errorMsg);
            }
        }

        @Override
        public void onNativeLoad(List<TTNativeExpressAd> ads) {
            if (!timedOut && callback != null) {
                // Clears the pending timeout task before forwarding, as in the feed wrapper.
                handler.removeCallbacksAndMessages(null);
                callback.onNativeLoad(ads);
            }
        }

        /**
         * 超时处理
         */
        public void timeout() {
            // Same failure report as the feed timeout: a null list and the message "Get ad
            // timeout".
            if (callback != null) {
                callback.onNativeFail(null, "Get ad timeout");
                Log.i("AdRequest", " Gdt timeout");
            }
        }
    }

    /**
     * Outside this class the constructor is private, so this is the way to obtain an instance;
     * each call builds a fresh object and rereads the app id.
     */
    public static TTAdTools newInstance() {
        return new TTAdTools();
    }

    public interface TTNativeCallback {
        void onNativeFail(List<TTNativeExpressAd> ads, String errorMsg);

        void onNativeLoad(List<TTNativeExpressAd> ads);
    }


    /**
     * Callbacks the caller supplies to showSplashAD; TTSplashListener drives them.
     */
    public interface TTSplashAdListener {

        void onAdClick();

        void onAdFailed(String msg);

        void onAdDismissed();

        void onAdPresent(int life);

    }

    /**
     * 显示开屏广告 闪屏广告
     *
     * @param
     */
    public void showSplashAD(Activity context, final ViewGroup splashLayout, String splashAdId,
                             TTSplashAdListener listener) {
        // Uses an accepted image size of 1080 by 1920 when the caller gives none.
        showSplashAD(context, splashLayout, splashAdId, listener, 1080, 1920);
    }

    /**
     * The splashAdId parameter hides the static field of the same name, so the caller's id is the
     * one requested.
     */
    public void showSplashAD(Activity context, final ViewGroup splashLayout, String splashAdId,
                             TTSplashAdListener listener, int width, int height) {
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(context);
        // 2000 is passed to loadSplashAd as its timeout argument; unlike the feed and express
        // paths, no Handler-based timeout wrapper is used here.
        adNativeLoader.loadSplashAd(new AdSlot.Builder()
                        .setCodeId(splashAdId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(width, height)
                        .build(),
                new TTSplashListener(TTAdTools.this, listener, splashLayout, context), 2000);
    }


}
