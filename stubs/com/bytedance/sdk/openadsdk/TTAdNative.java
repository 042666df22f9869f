// Stand-in for the Pangle (TT) SDK loader: each load calls back once on the main thread, with the
// number of plain ads the slot asks for, or with an error when the slot's code id is empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int ERROR_CODE_ID = 40006;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_CODE_ID, "code id is empty");
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTFeedAd(slot.codeId, i));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_CODE_ID, "code id is empty");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot.codeId, i));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        handler.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_CODE_ID, "code id is empty");
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context, slot.codeId));
        });
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
