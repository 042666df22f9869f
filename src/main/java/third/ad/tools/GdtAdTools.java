/*
 * Entry point to the GDT ad SDK for native and splash ads, using the static app id with a position
 * id chosen by the caller. loadNativeAD starts a native load whose results arrive on the caller's
 * callback. getNativeData hands an ad's title, description and image URLs to an AddAdView and
 * wires its click to onAdClick, which only logs. showSplashAD fetches a splash into a container
 * and routes its events through an adapter to the caller's listener.
 */
package third.ad.tools;

import acore.override.XHApplication;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;

/**
 * 广点通广告
 */
public class GdtAdTools {

    public static final String logTag = "GDT";

    public static String gdtAppId = "GDT_APP_ID";

    public static String nativeAdId = "GDT_AD_POS_ID";

    /**
     * 首页菜单列表的广告位
     */
    public static String homeMenuAdId = "GDT_AD_POS_ID";

    private GdtAdTools() {
        // Each new instance triggers an app id lookup using the application context.
        AdConfigTools.getInstance().getGDTADAppId(XHApplication.in());
    }

    public static GdtAdTools newInstance() {
        return new GdtAdTools();
    }

    public void loadNativeAD(Context context, String posId, int count, OnGDTNativeDataCallback callback) {
        // count is how many ads to request in one load; results and errors go to the callback,
        // which is the SDK's own listener type.
        new NativeUnifiedAD(context, gdtAppId, posId, callback).loadData(count);
    }

    public void getNativeData(View view, NativeUnifiedADData data, AddAdView callback) {
        // The title is passed as info and the description as name, following AddAdView's parameter
        // order.
        callback.addAdView(data.getTitle(), data.getDesc(), data.getIconUrl(), data.getImgUrl(), v -> onAdClick(data, v));
    }

    public void onAdClick(NativeUnifiedADData data, View view) {
        Log.i(logTag, "onAdClick: " + data.getTitle());
    }

    public void showSplashAD(Activity activity, ViewGroup adContainer, View skipView, String posId, GdtSplashAdListener listener) {
        // The adapter receives this instance and the caller's listener, so it can translate SDK
        // events into GdtSplashAdListener calls.
        new SplashAD(activity, skipView, gdtAppId, posId, new GdtSplashAdAdapter(this, listener), 0).fetchAndShowIn(adContainer);
    }

    public interface OnGDTNativeDataCallback extends NativeADUnifiedListener {
    }

    public interface GdtSplashAdListener {
        void onAdDismissed();

        void onAdFailed(String msg);

        void onAdPresent();

        void onADTick(long millisUntilFinished);

        void onAdClick();
    }

    /**
     * An inner non-static class, so an instance needs an enclosing GdtAdTools, for example
     * tools.new AddAdView() { ... }.
     */
    public abstract class AddAdView {
        public abstract void addAdView(String info, String name, String imgLogoUrl, String imgUrl, View.OnClickListener listener);
    }
}
