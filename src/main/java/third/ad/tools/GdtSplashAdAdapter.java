/*
 * Adapts the SDK's SplashADListener to the app's GdtSplashAdListener: dismiss, present, click and
 * tick events are forwarded one to one, a no-ad error becomes a single formatted message, and
 * exposure and load events are ignored. A null listener turns every callback into a no-op.
 */
package third.ad.tools;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

class GdtSplashAdAdapter implements SplashADListener {
    final GdtAdTools tools;
    final GdtAdTools.GdtSplashAdListener listener;

    @Override
    public void onADDismissed() {
        if (null != listener) {
            listener.onAdDismissed();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (null != listener) {
            // Example: error code 100 with message "empty" is reported as "LoadSplashADFail,
            // eCode=100, errorMsg=empty".
            listener.onAdFailed(String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public void onADPresent() {
        if (null != listener) {
            listener.onAdPresent();
        }
    }

    @Override
    public void onADClicked() {
        if (null != listener) {
            listener.onAdClick();
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (null != listener) {
            listener.onADTick(millisUntilFinished);
        }
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }

    GdtSplashAdAdapter(GdtAdTools tools, GdtAdTools.GdtSplashAdListener listener) {
        this.tools = tools;

        this.listener = listener;
    }
}
