/*
 * Loads native ads from two ad SDKs, GDT through GdtAdTools and TT through TTAdTools, turns them
 * into string maps and splices those maps into a content list. loadAd runs both requests in
 * parallel and zips them into one merged list, stored in ads. The raw SDK objects are kept in
 * gdtAds and ttAds, and each map's index key points back into those lists. getAdvertAndDishData
 * inserts the maps at the positions given by openStyles, and onAdShow binds the matching SDK
 * object into a row view. clearAds or destroy releases the SDK objects; resume is forwarded only
 * to GDT ads.
 */
package amodule.tools;

import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.garretix.children.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import third.ad.tools.AdConfigTools;
import third.ad.tools.GdtAdTools;
import third.ad.tools.TTAdTools;

public class ListAdControl {
    /**
     * Merged ad maps in slot order; cleared by clearAds and replaced as a whole when a load
     * succeeds.
     */
    private List<Map<String, String>> ads = new ArrayList<>();
    /**
     * openStyles[i] is the list index where ad slot i is inserted. The default inserts a single
     * ad, at the top.
     */
    private int[] openStyles = {0};
    /**
     * Caps the number of GDT ads requested and the size of the getAds result.
     */
    private int maxAds = 6;
    /**
     * Last slot consumed by getAdvertAndDishData. -1 means none yet, so the next call starts from
     * slot 0.
     */
    private int currentIndex = -1;
    /**
     * SDK objects behind the maps. They are set when a load completes and nulled by destroy, after
     * which onAdShow skips binding.
     */
    private List<NativeUnifiedADData> gdtAds;
    private List<TTNativeExpressAd> ttAds;
    private AdCallback adCallback;
    private AdLoadCallBack loadCallBack;

    public ListAdControl() {
    }

    /**
     * Called at the start of every load, so old maps never point into the new SDK lists.
     */
    public void clearAds() {
        if (ads != null) {
            ads.clear();
        }
        destroy();

    }

    /**
     * Destroys every SDK ad object held, then drops both lists.
     */
    public void destroy() {
        if (gdtAds != null) {
            for (NativeUnifiedADData ad : gdtAds) {
                ad.destroy();
            }
        }
        if (ttAds != null) {
            for (TTNativeExpressAd ad : ttAds) {
                ad.destroy();
            }
        }
        gdtAds = null;
        ttAds = null;
    }

    /**
     * Returns a new list of at most maxAds maps (for example, the first 6 of 8), or null rather
     * than an empty list when no ads are loaded.
     */
    public ArrayList<Map<String, String>> getAds() {
        if (ads.size() > 0) {
            ArrayList<Map<String, String>> ads_out = new ArrayList<>();
            for (int i = 0; i < maxAds && i < ads.size(); i++) {
                ads_out.add(ads.get(i));
            }
            return ads_out;
        }
        return null;
    }

    // 从上次插入的位置之后继续，将广告按配置的位置插入列表
    public List<Map<String, String>> getAdvertAndDishData(List<Map<String, String>> old_list, boolean isUp) {
        // A refresh starts slot insertion over from slot 0.
        if (isUp) {
            currentIndex = -1;
        }
        if (ads.size() > 0) {
            Tools.showLog("oldList Size:" + old_list.size());
            Tools.showLog("currentIndex:" + currentIndex);

            // Each slot is tried once per call. Insertions shift later items, so openStyles values
            // refer to the list as it grows. Example: openStyles {2, 5}, two ads, four items: slot
            // 0 goes in at index 2 and the list grows to 5. Slot 1 fails because 5 is not below 5.
            // A later call with a longer list resumes at slot 1 and inserts it at 5.
            for (int i = currentIndex + 1; i < openStyles.length; i++) {
                if (i < old_list.size() && i < ads.size() && openStyles[i] < old_list.size()) {
                    // currentIndex advances even for a closed slot, so that slot is used up
                    // without being shown. A skipped earlier slot is never retried once a later
                    // one has succeeded.
                    currentIndex = i;
                    // Maps without isOpen count as open. The closed placeholder built in loadAd
                    // has isOpen 1 and is left out.
                    if (!ads.get(i).containsKey("isOpen")||"2".equals(ads.get(i).get("isOpen"))) {
                        // old_list is changed in place and also returned; handlerData receives the
                        // stored map itself.
                        old_list.add(openStyles[i], handlerData(ads.get(i)));
                    }
                    Tools.showLog("old_list addAd index:" + openStyles[i]);
                }
            }
        }
        return old_list;
    }

    /**
     * 广告处理好后的数据
     */
    public Map<String, String> handlerData(Map<String, String> cMap) {
        return cMap;
    }

    public void loadAd(Context context, String adKey, String gdtId, String ttId) {
        // Same as the full loadAd with onlyHxl false.
        loadAd(context, adKey, gdtId, ttId, false);
    }

    public void onAdClick(Map<String, String> data, View viewRoot) {
        if (!data.containsKey("index") || TextUtils.isEmpty(data.get("index"))) {
            return;
        }
        int index = Integer.parseInt(data.get("index"));
        if ("gdt".equals(data.get("adstyle")) && gdtAds != null && index < gdtAds.size() && gdtAds.get(index) != null && viewRoot != null) {
            Tools.showLog("ad----onAdClick");
        }
    }

    public void onAdShow(Map<String, String> data, View viewRoot) {
        // Binding needs an index, an entry that is open or has no isOpen key, and a row view. The
        // parseInt below throws on a non-numeric index.
        if (!data.containsKey("index") || TextUtils.isEmpty(data.get("index")) || (data.containsKey("isOpen") && !"2".equals(data.get("isOpen")))||viewRoot == null) {
            return;
        }

        int index = Integer.parseInt(data.get("index"));
        // Both containers are looked up first, because each branch shows one and hides the other.
        final NativeAdContainer nativeAdContainer = viewRoot.findViewById(R.id.ad_native_container);
        final FrameLayout ttContainer = viewRoot.findViewById(R.id.fl_tt_native_container);

        RelativeLayout adMediaLayout = viewRoot.findViewById(R.id.ad_media_layout);
        // 广点通处理
        if (TextUtils.equals("gdt", data.get("adstyle")) && gdtAds != null && index < gdtAds.size() && gdtAds.get(index) != null) {
            Tools.showLog("ad----onAdShow 000000");

            try {
                nativeAdContainer.setVisibility(View.VISIBLE);
                ttContainer.setVisibility(View.GONE);

                final NativeUnifiedADData ad = gdtAds.get(index);
                List<View> clickableViews = new ArrayList();
                // Only the row's content view is registered as clickable with the GDT SDK.
                View contentView = viewRoot.findViewById(xh.basic.R.id.content);
                clickableViews.add(contentView);
                ad.bindAdToView(viewRoot.getContext(), nativeAdContainer, null, clickableViews);

                try {
                    // If the last child of the container is an ImageView, it is shrunk to 80
                    // percent (for example, 50 by 20 becomes 40 by 16) and moved to the bottom
                    // right of ad_logo_layout. Any failure here is ignored, so binding continues.
                    View child = nativeAdContainer.getChildAt(nativeAdContainer.getChildCount() - 1);
                    if (child instanceof ImageView) {
                        child.getLayoutParams().width = (int) (child.getLayoutParams().width * 0.8f);
                        child.getLayoutParams().height = (int) (child.getLayoutParams().height * 0.8f);
                        nativeAdContainer.removeView(child);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(child.getLayoutParams().width, child.getLayoutParams().height);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        ((RelativeLayout) nativeAdContainer.findViewById(R.id.ad_logo_layout)).addView(child, layoutParams);
                    }
                } catch (Exception ex) {

                }
                // The mute button and media view start hidden, so a recycled row from a different
                // ad doesn't show them.
                ImageView adMediaMute = viewRoot.findViewById(R.id.ad_media_mute);
                if (adMediaMute != null) {
                    adMediaMute.setVisibility(View.GONE);
                }
                MediaView adMediaView = viewRoot.findViewById(R.id.ad_media_view);
                if (adMediaView != null) {
                    adMediaView.setVisibility(View.GONE);
                }
                if (adMediaLayout != null) {
                    adMediaLayout.setVisibility(View.VISIBLE);
                }
                // Only when getAdPatternType returns 2 is the media view shown and bound with a
                // GdtListVideoListener.
                if (adMediaView != null && ad.getAdPatternType() == 2) {
                    adMediaView.setVisibility(View.VISIBLE);

                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(0);
                    ad.bindMediaView(adMediaView, builder.build(), new GdtListVideoListener(this, ad));

                    // 点击静音按钮切换静音与取消静音
                    if (adMediaMute != null) {
                        adMediaMute.setVisibility(View.VISIBLE);
                        adMediaMute.setSelected("2".equals(data.get("isMute")));
                        // The mute state is stored in the map as isMute, so a rebound row restores
                        // it. Example: tapping an unselected button writes 2, selects it and mutes
                        // the ad; a second tap writes 1 and unmutes.
                        adMediaMute.setOnClickListener(v -> {
                            data.put("isMute", !adMediaMute.isSelected()?"2":"1");
                            adMediaMute.setSelected(!adMediaMute.isSelected());
                            ad.setVideoMute(adMediaMute.isSelected());
                        });
                    }
                }
            } catch (Exception e) {
            }

            // Marks the map as shown even if the binding above threw.
            data.put("isShow", "true");
        }
        // 头条处理
        else if (TextUtils.equals("tt", data.get("adstyle")) && ttAds != null && index < ttAds.size() && ttAds.get(index) != null && viewRoot != null) {
            nativeAdContainer.setVisibility(View.GONE);
            if (adMediaLayout != null) {
                adMediaLayout.setVisibility(View.INVISIBLE);
            }
            final TTNativeExpressAd ad = ttAds.get(index);
            if (ad != null) {
                ad.setExpressInteractionListener(new TtExpressInteractionListener(this, ttContainer));
                // Rendering happens once per ad. isRender 2 in the map lets later binds reuse the
                // rendered view.
                if (TextUtils.equals("2", data.get("isRender"))) {
                    ttContainer.setVisibility(View.VISIBLE);
                } else {
                    ad.render();
                    data.put("isRender", "2");
                }
                // The express view is detached from any previous parent first, because a View can
                // have only one parent and addView would throw otherwise.
                ttContainer.removeAllViews();
                View adView = ad.getExpressAdView();
                if (adView != null && adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                ttContainer.setVisibility(View.VISIBLE);
                ttContainer.addView(adView);
            } else {
                ttContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resumes GDT ads only; TT ads get no call here.
     */
    public void resume() {

        if (gdtAds != null) {
            for (NativeUnifiedADData ad : gdtAds) {
                ad.resume();
            }
        }
    }

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    public void setAdLoadCallBack(AdLoadCallBack loadCallBack) {
        this.loadCallBack = loadCallBack;
    }

    @SuppressLint("CheckResult")
    public void loadAd(Context context, String adKey, String gdtId, String ttId, boolean onlyHxl) {
        // Old ads are released first, so the list stays empty until the new load succeeds, and
        // remains empty if it fails.
        clearAds();
        boolean isOpenGdt = AdConfigTools.getInstance().isShowAd(context, adKey, "gdt");
        boolean isOpenTt = AdConfigTools.getInstance().isShowAd(context, adKey, "tt");
        // When neither network is enabled for adKey, only onAdClosed fires and nothing is
        // requested.
        if (!isOpenGdt && !isOpenTt) {
            if (adCallback != null) {
                adCallback.onAdClosed();
            }
            return;
        }
        // 广点通广告
        String[] gdtOpenArr = AdConfigTools.getInstance().getAdOpenArr(context, adKey, "gdt");
        String idData = AdConfigTools.getInstance().getAdIdData(context, adKey, "gdt");
        // A configured id replaces the passed-in id for that network.
        if (idData != null) {
            gdtId = idData;
        }
        String finalGdtId = gdtId;
        // Nothing is requested until the subscribe below; the loader is handed the emitter.
        Observable<List<NativeUnifiedADData>> gdtAdObs = Observable.create(emitter -> {
            GdtAdTools.newInstance().loadNativeAD(context, finalGdtId, maxAds, new GdtListAdLoader(this, emitter));
        });
        // 头条广告
        String[] ttOpenArr = AdConfigTools.getInstance().getAdOpenArr(context, adKey, "tt");
        String ttIdData = AdConfigTools.getInstance().getAdIdData(context, adKey, "tt");
        if (ttIdData != null) {
            ttId = ttIdData;
        }
        String finalTtId = ttId;
        Observable<List<TTNativeExpressAd>> ttAdObs = Observable.create(emitter -> {
            // TT ads are requested at the screen width minus twice the dp_20 dimension; for
            // example, 1080 minus 2 times 60 gives 960 pixels.
            TTAdTools.newInstance().loadNativeExpressAD(context, finalTtId, new TtExpressAdLoader(this, emitter), ToolsDevice.getWindowPx(context).widthPixels - Tools.getDimen(context, com.xh.dialog.R.dimen.dp_20) * 2);
        });

        // A disabled network contributes an empty list, so zip isn't left waiting for it; zip
        // combines the two once both sources have emitted.
        Observable.zip(!isOpenGdt ? Observable.just(Collections.<NativeUnifiedADData>emptyList()) : gdtAdObs,
                !isOpenTt ? Observable.just(Collections.<TTNativeExpressAd>emptyList()) : ttAdObs,
                (gdtList, ttList) -> {
                    List<Map<String, String>> gdtMaps;
                    // The SDK lists are stored here, on whichever thread the later source emitted
                    // on, before the results reach the main thread.
                    gdtAds = gdtList;
                    List<Map<String, String>> ttMaps;
                    if (!gdtList.isEmpty()) {
                        gdtMaps = buildGdtMaps(gdtList, gdtOpenArr);
                    } else {
                        gdtMaps = Collections.emptyList();
                    }
                    ttAds = ttList;
                    if (!ttList.isEmpty()) {
                        ttMaps = buildTtMaps(ttList, ttOpenArr);
                    } else {
                        ttMaps = Collections.emptyList();
                    }
                    List<Map<String, String>> adDishs = new ArrayList<>();
                    if (!gdtMaps.isEmpty() && !ttMaps.isEmpty()) {
                        // Slot i takes the GDT ad if it is open, otherwise the TT ad. If neither
                        // is open it gets a closed map, which getAdvertAndDishData skips.
                        int size = Math.min(gdtMaps.size(), ttMaps.size());
                        // Slots past the shorter list are dropped; for example, 3 GDT and 5 TT ads
                        // give 3 slots.
                        for (int i = 0; i < size; i++) {
                            Map<String, String> gdtMap = gdtMaps.get(i);
                            Map<String, String> ttMap = ttMaps.get(i);
                            if (TextUtils.equals("2", gdtMap.get("isOpen"))) {
                                adDishs.add(gdtMap);
                            } else if (TextUtils.equals("2", ttMap.get("isOpen"))) {
                                adDishs.add(ttMap);
                            } else {
                                adDishs.add(Collections.singletonMap("isOpen", "1"));
                            }
                        }
                    } else if (gdtMaps.isEmpty()) {
                        // When only one network returns ads, its maps are used in order. If both
                        // are empty, the result is an empty list.
                        adDishs.addAll(ttMaps);
                    } else if (ttMaps.isEmpty()) {
                        adDishs.addAll(gdtMaps);
                    }
                    return adDishs;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ads -> {
                    // Replaces the list on the main thread. loadSucess needs at least one map,
                    // while onAdSucc fires even for an empty result.
                    this.ads = ads;
                    if (loadCallBack != null && ads.size() > 0) {
                        loadCallBack.loadSucess();
                    }
                    if (adCallback != null) {
                        adCallback.onAdSucc();
                    }
                }, throwable -> {
                    // On error, ads stays empty from clearAds.
                    if (adCallback != null) {
                        adCallback.onAdFailed();
                    }
                });

    }

    private List<Map<String, String>> buildTtMaps(List<TTNativeExpressAd> adList, String[] openArr) {
        List<Map<String, String>> adDishs = new ArrayList<>();
        // Null entries are skipped, but index still records the position in adList, so onAdShow
        // finds the right SDK object.
        for (int i = 0; i < adList.size(); i++) {
            TTNativeExpressAd nad = adList.get(i);
            if (nad == null) {
                continue;
            }
            Map<String, String> map = new HashMap<>();
            map.put("index", i + "");
            map.put("isShow", "false");
            map.put("adstyle", "tt");
            // 添加广告开启与否的条件
            if (openArr != null) {
                // isOpen is taken from openArr by slot, defaulting to 2 when the array is missing
                // or too short. Example: openArr {2, 1} with three ads gives 2, 1, 2.
                map.put("isOpen", openArr.length > i ? openArr[i] : "2");
            } else {
                map.put("isOpen", "2");
            }
            // A random integer from 8000 to 9998.
            map.put("all_click", (int) (Math.random() * 1999 + 8000) + "");
            map.put("clickImg", "ico2131165357");
            map.put("isAd", "2");
            adDishs.add(map);
        }

        return adDishs;
    }

    private List<Map<String, String>> buildGdtMaps(List<NativeUnifiedADData> adList, String[] openArr) {

        List<Map<String, String>> adDishs = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            NativeUnifiedADData nad = adList.get(i);
            if (nad == null) {
                continue;
            }
            Map<String, String> map = new HashMap<>();
            map.put("index", i + "");
            // GDT maps also carry the name, img and burdens keys that the search row holders read;
            // TT maps have none of them.
            map.put("name", nad.getDesc());
            map.put("img", nad.getImgUrl());
            map.put("info", nad.getTitle());
            map.put("burdens", nad.getTitle());
            map.put("isShow", "false");
            map.put("adstyle", "gdt");
            // 添加广告开启与否的条件
            if (openArr != null) {
                map.put("isOpen", openArr.length > i ? openArr[i] : "2");
            } else {
                map.put("isOpen", "2");
            }
            map.put("all_click", (int) (Math.random() * 1999 + 8000) + "");
            map.put("clickImg", "ico2131165357");
            map.put("isAd", "2");
            adDishs.add(map);
        }

        return adDishs;
    }

    public ListAdControl(int maxAdItem) {
        // Sets maxAds as given, without the positive check that the two-argument constructor
        // applies.
        this.maxAds = maxAdItem;
    }

    public ListAdControl(int[] openStyles) {
        // A null or empty array keeps the default {0}.
        if (openStyles != null && openStyles.length > 0) {
            this.openStyles = openStyles;
        }
    }

    public ListAdControl(int[] openStyles, int maxAdItem) {
        if (openStyles != null && openStyles.length > 0) {
            this.openStyles = openStyles;
        }
        if (maxAdItem > 0) {
            this.maxAds = maxAdItem;
        }
    }

    /**
     * Called after a load only when at least one ad map resulted.
     */
    public interface AdLoadCallBack {
        void loadSucess();
    }

    /**
     * onAdClosed fires when both networks are off, onAdFailed on a load error, and onAdSucc after
     * every successful load.
     */
    public interface AdCallback {
        void onAdClosed();

        void onAdFailed();

        void onAdSucc();
    }
}
