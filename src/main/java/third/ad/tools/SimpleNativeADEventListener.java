/*
 * Implementation of NativeADEventListener whose every callback, including errors, does nothing, so
 * subclasses override only the ones they need.
 */
package third.ad.tools;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

public class SimpleNativeADEventListener implements NativeADEventListener {
    @Override
    public void onADClicked() {

    }

    @Override
    public void onADError(AdError adError) {

    }

    @Override
    public void onADExposed() {

    }

    @Override
    public void onADStatusChanged() {

    }
}
