/*
 * Receives a batch of native ads and stores the list on HomeAdControl. For each ad it asks
 * GdtAdTools for the display data, passing an AdCallback that carries that ad's index. The no-ad
 * case does nothing.
 */
package amodule.view;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import third.ad.tools.GdtAdTools;

class HomeAdControlNativeCallback implements GdtAdTools.OnGDTNativeDataCallback {
    final HomeAdControl adControl;

    HomeAdControlNativeCallback(HomeAdControl homeadcontrol) {
        this.adControl = homeadcontrol;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        adControl.nativeAdList = list;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            GdtAdTools.newInstance().getNativeData(null, list.get(i),
                    new HomeAdControlAdCallback(this, GdtAdTools.newInstance(), i));
        }

    }

    @Override
    public void onNoAD(AdError adError) {

    }
}
