/*
 * Loads native ads from two sources, "gdt" and "tt", for a list screen, turns them into string
 * maps and splices them into list data at fixed positions. loadAd requests both sources through an
 * RxJava zip, merges the results into ads on the main thread and keeps the raw ad objects in
 * gdtAds and ttAds. getAdvertAndDishData then inserts those maps into a caller's list, and
 * onAdShow uses each map's "index" to find the raw ad and bind it to a row view. Each loadAd
 * clears the previous result first, and resume and destroy pass page lifecycle to the gdt ads.
 */
package amodule.tools;

import acore.tools.Tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.garretix.children.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import third.ad.tools.AdConfigTools;
import third.ad.tools.GdtAdTools;
import third.ad.tools.TTAdTools;

public class ListFeedAdControl {

    /**
     * Merged ad maps from the last load; entries line up with adPositions by index, so ads.get(i)
     * is meant for slot adPositions[i].
     */
    private List<Map<String, String>> ads = new ArrayList<>();//列表的广告数据

    /**
     * Insert indexes apply to the list as it grows: each insert shifts later items, so position 5
     * means index 5 after earlier ads are already in.
     */
    private int[] adPositions = new int[]{0};//定义在列表中添加广告得位置

    /**
     * Passed as the request count to the gdt loader and used as the cap in getAds.
     */
    private int maxCount = 6;//每次获取广告的个数，默认6个

    /**
     * Last slot of adPositions already handled by getAdvertAndDishData; -1 means none, so the next
     * call starts from slot 0.
     */
    private int currentIndex = -1;
    private AdCallback adCallback; //广告请求结果回调
    private AdLoadCallBack loadCallBack;//广告请求结果回调
    /**
     * Raw ads looked up by the "index" value of each gdt map in onAdShow and onAdClick.
     */
    private List<NativeUnifiedADData> gdtAds; //广点通广告数据
    /**
     * Raw ads looked up by the "index" value of each tt map in onAdShow.
     */
    private List<TTFeedAd> ttAds; //头条广告数据

    public ListFeedAdControl() {

    }

    /**
     * 构造函数，创建的时候设置广告添加的位置
     */
    public ListFeedAdControl(int[] ps) {
        // A null or empty array keeps the default single slot at index 0.
        if (ps != null && ps.length > 0) {
            adPositions = ps;
        }
    }

    public ListFeedAdControl(int max) {
        // Unlike the two-argument constructor, this one takes max as given, so 0 makes getAds
        // return an empty list.
        maxCount = max;
    }

    /**
     * 构造函数，创建的时候设置广告添加的位置，和每次显示广告的数量
     */
    public ListFeedAdControl(int[] ps, int max) {
        if (ps != null && ps.length > 0) {
            adPositions = ps;
        }
        if (max > 0) {
            maxCount = max;
        }
    }

    /**
     * loadAd calls this before each request, so the previous maps and gdt ad objects are dropped
     * before new ones arrive.
     */
    public void clearAds() {
        if (ads != null) {
            ads.clear();
        }
        destroy();
    }

    public void destroy() {
        // Each gdt ad is destroyed before the list reference is dropped.
        if (gdtAds != null) {
            for (NativeUnifiedADData ad : gdtAds) {
                ad.destroy();
            }
        }
        gdtAds = null;
    }


    /**
     * 统一返回广点通和头条广告数组，并且获取的默认广告数量为6，可以使用构造函数中设置获取的数量
     */
    public ArrayList<Map<String, String>> getAds() {
        // Copies at most maxCount entries from the front, e.g. 8 ads with maxCount 6 give 6 maps;
        // with no ads the result is null, not an empty list.
        if (ads.size() > 0) {
            ArrayList<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < maxCount; i++) {
                if (i < ads.size()) {
                    list.add(ads.get(i));
                }
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * 将广告数据加载到列表数据中，广告数据列表的位置自己定义
     *
     * @param list  列表数据
     * @param reset 是否从第一个广告位置重新开始
     */
    public List<Map<String, String>> getAdvertAndDishData(ArrayList<Map<String, String>> list, boolean reset) {
        // reset rewinds so slots are filled again from the first position, for a list rebuilt from
        // the start.
        if (reset) {
            currentIndex = -1;
        }
        if (ads.size() > 0) {
            Tools.showLog("oldList Size:" + list.size());
            Tools.showLog("currentIndex:" + currentIndex);
            // Example: adPositions {2,5}, six items, two ads. Slot 0 inserts at 2 (size 7); slot 1
            // checks 5 < 7 and inserts at 5 (size 8); currentIndex ends at 1, so a later call
            // without reset adds nothing.
            for (int i = currentIndex + 1; i < adPositions.length; i++) {
                // A slot is used only if the list is longer than both the slot number and its
                // position and an ad exists for it; a position equal to the list size is skipped,
                // so an ad is never appended at the end.
                if (i < list.size() && i < ads.size() && adPositions[i] < list.size()) {
                    // currentIndex moves on even when the ad below is closed, so a closed slot is
                    // not retried on the next call.
                    currentIndex = i;
                    // Only a missing "isOpen" or the value "2" counts as open; placeholder maps
                    // with "1" are skipped.
                    if (!ads.get(i).containsKey("isOpen") || "2".equals(ads.get(i).get("isOpen"))) {
                        // Inserts into the caller's list in place; the same list is also returned.
                        list.add(adPositions[i], handlerData(ads.get(i)));
                    }
                    Tools.showLog("old_list addAd index:" + adPositions[i]);
                }
            }
        }
        return list;
    }

    /**
     * 广告向数据的中间位置加载
     *
     * @param context    容器
     * @param key        自己设定的key
     * @param defaultGdt 广点通默认ID
     * @param defaultTt  头条默认ID
     */
    public void loadAd(Context context, String key, String defaultGdt, String defaultTt) {
        // Same as the five-argument form with closeImgVis false.
        loadAd(context, key, defaultGdt, defaultTt, false);
    }

    /**
     * 广告向数据的中间位置加载
     *
     * @param context     容器
     * @param key         自己设定的key
     * @param defaultGdt  广点通默认ID
     * @param defaultTt   头条默认ID
     */
    @SuppressLint("CheckResult")
    public void loadAd(final Context context, final String key, final String defaultGdt, final String defaultTt, final boolean closeImgVis) {
        clearAds();
        // Each source is switched on per key; if neither is, no request is made and adCallback
        // gets onAdClosed.
        final boolean isOpenGdt = AdConfigTools.getInstance().isShowAd(context, key, "gdt");
        final boolean isOpenTt = AdConfigTools.getInstance().isShowAd(context, key, "tt");
        if (isOpenGdt || isOpenTt) {
            // Per-slot open flags for gdt; a null array makes every built map open ("2").
            final String[] gdt_open_arr = AdConfigTools.getInstance().getAdOpenArr(context, key, "gdt");
            String gdtPosId = AdConfigTools.getInstance().getAdIdData(context, key, "gdt");
            // A missing configured id falls back to the caller's default.
            if (gdtPosId == null) {
                gdtPosId = defaultGdt;
            }
            final String gdtid = gdtPosId;
            // Created lazily: the gdt request starts only when zip subscribes, and GdtFeedAdLoader
            // emits one list and then completes.
            Observable<List<NativeUnifiedADData>> gdtOb = Observable.create(new ObservableOnSubscribe<List<NativeUnifiedADData>>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<List<NativeUnifiedADData>> e) throws Exception {
                    GdtAdTools.newInstance().loadNativeAD(context, gdtid
                            , maxCount, new GdtFeedAdLoader(ListFeedAdControl.this, e));
                }
            });
            final String[] tt_open_arr = AdConfigTools.getInstance().getAdOpenArr(context, key, "tt");
            String ttPosId = AdConfigTools.getInstance().getAdIdData(context, key, "tt");
            if (ttPosId == null) {
                ttPosId = defaultTt;
            }
            final String ttid = ttPosId;
            // Same pattern for tt; TtFeedAdLoader turns a failure into an empty list, so a failed
            // source does not fail the zip.
            Observable<List<TTFeedAd>> ttOb = Observable.create(new ObservableOnSubscribe<List<TTFeedAd>>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<List<TTFeedAd>> e) throws Exception {
                    TTAdTools.newInstance().loadNativeFeedAD(context, ttid, new TtFeedAdLoader(ListFeedAdControl.this, e));
                }
            });
            // zip waits for one list from each side; a disabled source is replaced by an empty
            // list emitted at once, so the pair can still form.
            Observable.zip(isOpenGdt ? gdtOb : Observable.just(Collections.<NativeUnifiedADData>emptyList())
                    , isOpenTt ? ttOb : Observable.just(Collections.<TTFeedAd>emptyList()),
                    new BiFunction<List<NativeUnifiedADData>, List<TTFeedAd>, List<Map<String, String>>>() {
                        @Override
                        public List<Map<String, String>> apply(@NonNull List<NativeUnifiedADData> gdtList, @NonNull List<TTFeedAd> ttList)
                                throws Exception {
                            // Raw lists are stored as delivered, so each map's "index" is a
                            // position in these lists; null entries get no map but still take up
                            // their index.
                            gdtAds = gdtList;
                            List<Map<String, String>> gdt = buildGdtMaps(gdtList, gdt_open_arr);
                            ttAds = ttList;
                            List<Map<String, String>> tt = buildTtMaps(ttList, tt_open_arr);

                            List<Map<String, String>> combine = new ArrayList<>();
                            //如果都有，则每个位置优先取开启的gdt，其次取开启的tt，都未开启则放入空数据
                            if (!gdt.isEmpty() && !tt.isEmpty()) {
                                // Pairs are formed only up to the shorter list: 3 gdt and 2 tt ads
                                // give 2 merged entries, and the third gdt ad is dropped.
                                final int size = Math.min(gdt.size(), tt.size());
                                for (int i = 0; i < size; i++) {
                                    final Map<String, String> gdtMap = gdt.get(i);
                                    final Map<String, String> ttMap = tt.get(i);
                                    if (TextUtils.equals("2", gdtMap.get("isOpen"))) {
                                        combine.add(gdtMap);
                                    } else if (TextUtils.equals("2", ttMap.get("isOpen"))) {
                                        combine.add(ttMap);
                                    } else {
                                        // Keeps the slot so indexes stay aligned; a closed map with
                                        // no "index" is neither inserted nor bound.
                                        combine.add(Collections.singletonMap("isOpen", "1"));
                                    }
                                }
                            } else {
                                // With one side empty, the other is used as is, closed entries
                                // included; with both empty the result is empty.
                                if (gdt.isEmpty()) {
                                    combine.addAll(tt);
                                } else if (tt.isEmpty()) {
                                    combine.addAll(gdt);
                                }
                            }
                            return combine;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<Map<String, String>>>() {
                        @Override
                        public void accept(@NonNull List<Map<String, String>> maps) throws Exception {
                            // ads is replaced, not appended; loadCallBack fires only for a
                            // non-empty result, while adCallback.onAdSucc fires for any success,
                            // empty or not.
                            ads = maps;
                            if (loadCallBack != null && ads.size() > 0) {
                                loadCallBack.loadSucess();
                            }
                            if (adCallback != null) {
                                adCallback.onAdSucc();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable e) throws Exception {
                            // Reached when a request or the merge throws; load failures reported
                            // by the loaders arrive as empty lists instead, and ads stays cleared
                            // from clearAds.
                            if (adCallback != null) {
                                adCallback.onAdFailed();
                            }
                        }
                    });
        } else {
            if (adCallback != null) {
                adCallback.onAdClosed();
            }
        }
    }


    /**
     * 设置广点通和头条广告的显示和数据加载
     *
     * @param view     加载广点通和头条广告的布局容器
     * @param mapOld   标准的数据列表内容数据
     */
    public void onAdShow(final Map<String, String> mapOld, final View view) {
        // Maps without an "index", such as the closed placeholder, are ignored and the row is left
        // untouched.
        if (mapOld.containsKey("index") && !TextUtils.isEmpty(mapOld.get("index"))) {
            if ((!mapOld.containsKey("isOpen") || "2".equals(mapOld.get("isOpen"))) && view != null) {
                // This container is hidden for gdt rows and shown for tt rows, since the same
                // layout serves both kinds.
                FrameLayout lyNativeAd = view.findViewById(R.id.fl_tt_native_container);
                // index picks the raw ad from gdtAds or ttAds according to "adstyle"; a
                // non-numeric value throws here.
                final int index = Integer.parseInt(mapOld.get("index"));
                //广点通的广告显示
                if (TextUtils.equals("gdt", mapOld.get("adstyle"))
                        && gdtAds != null
                        && index < gdtAds.size()
                        && gdtAds.get(index) != null) {
                    Tools.showLog("ad----onAdShow 000000");
                    try {
                        lyNativeAd.setVisibility(View.GONE);
                        final NativeUnifiedADData ad = gdtAds.get(index);
                        NativeAdContainer nativeAdContainer = view.findViewById(R.id.ad_native_container);
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(view.findViewById(xh.basic.R.id.content));
                        // Binds the ad to its container with the row's content view as the only
                        // clickable area.
                        ad.bindAdToView(view.getContext(), nativeAdContainer, null, clickableViews);
                        try {
                            // The container's last child, if it is an ImageView, is moved into
                            // ad_logo_layout and scaled to 80%, e.g. 40x20 becomes 32x16; failures
                            // here are ignored so binding continues.
                            View child = nativeAdContainer.getChildAt(nativeAdContainer.getChildCount() - 1);
                            if (child instanceof ImageView) {
                                // Removed first because a view must have no parent before it can
                                // be added to logoContainer.
                                nativeAdContainer.removeView(child);
                                child.getLayoutParams().width = (int) (child.getLayoutParams().width * 0.8f);
                                child.getLayoutParams().height = (int) (child.getLayoutParams().height * 0.8f);
                                RelativeLayout logoContainer = view.findViewById(R.id.ad_logo_layout);
                                logoContainer.addView(child);
                            }
                        } catch (Exception e) {
                        }


                        // Views used by tt rows or by video are hidden first, so a row reused from
                        // another ad shows none of them.
                        TextView logoText = view.findViewById(R.id.tt_ad_logo);
                        if (logoText != null) {
                            logoText.setVisibility(View.GONE);
                        }
                        ImageView mediaMute = view.findViewById(R.id.ad_media_mute);
                        if (mediaMute != null) {
                            mediaMute.setVisibility(View.GONE);
                        }

                        MediaView videoView = view.findViewById(R.id.ad_media_view);
                        if (videoView != null) {
                            videoView.setVisibility(View.GONE);
                        }

                        // 广告类型为2时绑定视频播放
                        if (videoView != null && ad.getAdPatternType() == 2) {
                            videoView.setVisibility(View.VISIBLE);
                            VideoOption.Builder builder = new VideoOption.Builder();
                            builder.setAutoPlayPolicy(0);
                            ad.bindMediaView(videoView,
                                    builder.build(), new GdtFeedVideoListener(this, ad));
                            if (mediaMute != null) {
                                mediaMute.setVisibility(View.VISIBLE);
                                // Mute state is kept in the map under "isMute" ("2" means muted),
                                // so binding the row again restores it.
                                mediaMute.setSelected("2".equals(mapOld.get("isMute")));
                                mediaMute.setOnClickListener(v -> {
                                    // The map is written from the old selection before flipping:
                                    // unmuted becomes "2" and muted becomes "1", matching the new
                                    // state passed to setVideoMute.
                                    mapOld.put("isMute", mediaMute.isSelected() ? "1" : "2");
                                    mediaMute.setSelected(!mediaMute.isSelected());
                                    ad.setVideoMute(mediaMute.isSelected());
                                });
                            }
                        }
                    } catch (Exception e) {
                    }


                    // Set even when the binding above threw, since those exceptions are dropped.
                    mapOld.put("isShow", "true");

                }
                //头条的广告显示
                if (TextUtils.equals("tt", mapOld.get("adstyle"))
                        && ttAds != null
                        && index < ttAds.size()
                        && ttAds.get(index) != null
                        && view != null) {
                    lyNativeAd.setVisibility(View.VISIBLE);
                    ImageView mediaMute = view.findViewById(R.id.ad_media_mute);
                    if (mediaMute != null) {
                        mediaMute.setVisibility(View.GONE);
                    }

                    MediaView videoView = view.findViewById(R.id.ad_media_view);
                    if (videoView != null) {
                        videoView.setVisibility(View.GONE);
                    }

                    TTFeedAd ad = ttAds.get(index);
                    if (ad != null) {
                        final TextView logoText = view.findViewById(R.id.tt_ad_logo);
                        if (logoText != null) {
                            logoText.setVisibility(View.VISIBLE);
                        }
                        // Registers the whole row as the interaction area with the tt container as
                        // the ad view; the listener only logs events.
                        ad.registerViewForInteraction((ViewGroup) view, lyNativeAd, new TTFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                Log.d("ttFeedAD", "onAdClicked: ");

                            }

                            @Override
                            public void onAdCreativeClick(View view, int type) {
                                Log.d("ttFeedAD", "onAdCreativeClick: ");

                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                Log.d("ttFeedAD", "onAdShow: ");

                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * 广告点击事件
     *
     * @param map  标准自定义数据列表
     * @param view 广告布局
     */
    public void onAdClick(Map<String, String> map, View view) {
        // Only checks that the map points at an existing gdt ad and logs; the click is not passed
        // on to the ad.
        if (map.containsKey("index") && !TextUtils.isEmpty(map.get("index"))) {
            int index = Integer.parseInt(map.get("index"));
            if ("gdt".equals(map.get("adstyle"))
                    && gdtAds != null && index < gdtAds.size() && gdtAds.get(index) != null && view != null) {
                Tools.showLog("ad----onAdClick");
            }
        }
    }


    /**
     * 页面生命周期告知广告
     */
    public void resume() {
        // Forwards resume to each gdt ad; tt ads get no call.
        if (gdtAds != null) {
            for (NativeUnifiedADData ad : gdtAds) {
                ad.resume();
            }
        }
    }

    /**
     * Builds one map per non-null tt ad, keyed by its position in the raw list so onAdShow can
     * find it again.
     */
    private List<Map<String, String>> buildTtMaps(List<TTFeedAd> list, String[] open) {
        List<Map<String, String>> arrMap = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TTFeedAd ad = list.get(i);
            if (ad != null) {
                Map<String, String> mapNative = new HashMap<>();
                mapNative.put("index", String.valueOf(i));
                // 广告名称
                mapNative.put("name", ad.getTitle());
                // 广告主体图
                List<TTImage> images = ad.getImageList();
                // Only the first image URL is used; an ad with no images gets no "img" key.
                if (!images.isEmpty()) {
                    mapNative.put("img", images.get(0).getImageUrl());
                }
                // 广告描述
                mapNative.put("info", ad.getDescription());
                // 广告描述
                mapNative.put("burdens", ad.getDescription());
                mapNative.put("isShow", "false");
                mapNative.put("adstyle", "tt");
                if (open != null) {
                    // An open array shorter than the ad list leaves the extra ads open ("2").
                    mapNative.put("isOpen", open.length > i ? open[i] : "2");
                } else {
                    mapNative.put("isOpen", "2");
                }
                // Random count from 8000 to 9998: Math.random()*1999 stays below 1999, so the cast
                // gives 0 to 1998.
                int count = (int) (Math.random() * 1999) + 8000;
                mapNative.put("all_click", String.valueOf(count));
                mapNative.put("clickImg", "ico2131165357");
                mapNative.put("isAd", "广告");
                arrMap.add(mapNative);
            }
        }
        return arrMap;
    }

    /**
     * Same map shape for gdt ads, except that "name" comes from getDesc and "info" and "burdens"
     * come from getTitle.
     */
    private List<Map<String, String>> buildGdtMaps(List<NativeUnifiedADData> list, String[] open) {
        List<Map<String, String>> arrMap = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            NativeUnifiedADData ad = list.get(i);
            if (ad != null) {
                Map<String, String> mapNative = new HashMap<>();
                mapNative.put("index", String.valueOf(i));
                // 广告名称
                mapNative.put("name", ad.getDesc());
                // 广告主体图
                mapNative.put("img", ad.getImgUrl());
                // 广告描述
                mapNative.put("info", ad.getTitle());
                // 广告描述
                mapNative.put("burdens", ad.getTitle());
                mapNative.put("isShow", "false");

                mapNative.put("adstyle", "gdt");
                if (open != null) {
                    mapNative.put("isOpen", open.length > i ? open[i] : "2");
                } else {
                    mapNative.put("isOpen", "2");
                }
                int count = (int) (Math.random() * 1999) + 8000;
                mapNative.put("all_click", String.valueOf(count));
                mapNative.put("clickImg", "ico2131165357");
                mapNative.put("isAd", "广告");
                arrMap.add(mapNative);
            }
        }
        return arrMap;
    }


    public void setAdCallback(AdCallback callback) {
        adCallback = callback;
    }

    public void setAdLoadCallBack(AdLoadCallBack callBack) {
        loadCallBack = callBack;
    }


    /**
     * 对添加到列表中的广告数据再次进行包装
     */
    public Map<String, String> handlerData(Map<String, String> map) {
        // Hook for subclasses; here the map is returned unchanged, so getAdvertAndDishData inserts
        // it as built.
        return map;
    }


    /**
     * Outcome of loadAd: success (possibly empty), failure by exception, or closed when both
     * sources are switched off.
     */
    public interface AdCallback {

        void onAdSucc();

        void onAdFailed();

        void onAdClosed();
    }


    /**
     * Fired only when a load produced at least one map.
     */
    public interface AdLoadCallBack {
        void loadSucess();
    }
}
