/*
 * Turns the fields of one native ad into a string map and appends it to the HomeAdControl's
 * adDataList. The "index" entry records the ad's position in the loaded batch.
 */
package amodule.view;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import third.ad.tools.GdtAdTools;

class HomeAdControlAdCallback extends GdtAdTools.AddAdView {
    final HomeAdControlNativeCallback nativeCallback;
    final int adIndex;

    HomeAdControlAdCallback(HomeAdControlNativeCallback nativeCallback, GdtAdTools gdtadtools, int index) {
        // AddAdView is an inner class of GdtAdTools, so its enclosing instance has to be given
        // explicitly this way.
        gdtadtools.super();
        this.nativeCallback = nativeCallback;
        this.adIndex = index;
    }

    @Override
    public void addAdView(String info, String name, String imgLogoUrl, String imgUrl, View.OnClickListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(adIndex));
        map.put("name", name);
        map.put("img", imgUrl);
        map.put("info", info);
        map.put("isShow", "false");
        map.put("adstyle", "gdt");
        // This yields a value from 8000 to 9998. For example, a random value of 0.5 gives 999 +
        // 8000 = 8999.
        map.put("all_click", String.valueOf((int) (Math.random() * 1999) + 8000));
        map.put("clickImg", "ico2131165357");
        map.put("isAd", "广告");
        nativeCallback.adControl.adDataList.add(map);
    }
}
