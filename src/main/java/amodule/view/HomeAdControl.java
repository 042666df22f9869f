/*
 * Keeps one process-wide set of native ads for the home menu list and splices their rows into that
 * list's data. loadAd asks AdConfigTools whether the slot may show a gdt ad, settles the ad id and
 * requests six native ads; HomeAdControlNativeCallback is given this instance to receive them.
 * getAdvertAndDishData places ad rows at the slots in adPositions. onAdShow and onAdClick look up
 * the native ad by the row's "index" value in nativeAdList and either bind it to the row view or
 * forward the click. onResume and onDestroy pass the matching lifecycle call to every loaded ad.
 */
package amodule.view;

import acore.override.XHApplication;
import acore.tools.Tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.garretix.children.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import third.ad.tools.AdConfigTools;
import third.ad.tools.GdtAdTools;

public class HomeAdControl {

    /**
     * getInstance's double-checked lock relies on volatile, so another thread never sees a partly
     * constructed instance.
     */
    private static volatile HomeAdControl instance = null;

    /**
     * Ad rows to splice into the list; entry i goes to the slot adPositions[i].
     */
    ArrayList<Map<String, String>> adDataList = new ArrayList<>();

    // 插入的位置
    private int[] adPositions = {0};

    /**
     * Native ad objects from the ad SDK; a row's "index" value is its position in this list, and
     * onResume and onDestroy skip their work while it is null.
     */
    List<NativeUnifiedADData> nativeAdList;


    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static HomeAdControl getInstance() {
        if (instance == null) {
            synchronized (HomeAdControl.class) {
                if (instance == null) {
                    instance = new HomeAdControl();
                }
            }
        }
        return instance;
    }

    // 共有函数
    public void getAdData(Context context) {
        loadAd(context);
    }

    /**
     * Inserts ads into dataList in place and returns the same list. An ad goes in only when the
     * data list already has more rows than the slot index, an ad exists for that slot and it isn't
     * in the list yet.
     */
    public ArrayList<Map<String, String>> getAdvertAndDishData(ArrayList<Map<String, String>> dataList) {
        if (adDataList.size() > 0) {
            for (int position = 0; position < adPositions.length; position++) {
                // With adPositions {0}, one ad and a 5-row list, the ad is inserted at index 0,
                // giving 6 rows; a later call finds it through contains (Map equality by contents)
                // and adds nothing.
                if (position < dataList.size() && position < adDataList.size() && !dataList.contains(adDataList.get(position))) {
                    dataList.add(adPositions[position], adDataList.get(position));
                }
            }
        }

        return dataList;
    }

    public void loadAd(Context context) {
        // pid and adType name the slot in the ad config; when isShowAd is false, no request is
        // made at all.
        String pid = "jingCaiDanID";
        String adType = "gdt";
        if (AdConfigTools.getInstance().isShowAd(context, pid, adType)) {
            String adId = AdConfigTools.getInstance().getAdIdData(context, pid, adType);
            // When the config gives no id, the id already stored in GdtAdTools.homeMenuAdId is
            // used as it is.
            if (adId != null) {
                GdtAdTools.homeMenuAdId = adId;
            }
            // Requests 6 ads; the results go to HomeAdControlNativeCallback, which holds this
            // instance.
            GdtAdTools.newInstance().loadNativeAD(context, GdtAdTools.homeMenuAdId, 6, new HomeAdControlNativeCallback(this));
        }
    }

    public void onAdClick(Map<String, String> map, View convertView) {
        // Rows without a non-empty "index" are not ads and are ignored; the value must parse as an
        // int, or parseInt throws NumberFormatException.
        if (map.containsKey("index") && !TextUtils.isEmpty(map.get("index"))) {
            int index = Integer.parseInt(map.get("index"));
            // Only rows with adstyle "gdt" forward the click, and their index must lie within
            // nativeAdList.
            if ("gdt".equals(map.get("adstyle"))) {
                if (nativeAdList.get(index) != null && convertView != null) {
                    Log.i("HomeAd","onclick");
                    GdtAdTools.newInstance().onAdClick(nativeAdList.get(index), convertView);
                }
            }
        }
    }

    //显示广告
    public void onAdShow(Map<String, String> map, View convertView) {
        if (map.containsKey("index") && !TextUtils.isEmpty(map.get("index"))) {
            int index = Integer.parseInt(map.get("index"));
            // Both containers are looked up here and handed to showGdtAD, so the row layout needs
            // the ad_native_container and fl_tt_native_container ids.
            final NativeAdContainer convert_bottom_rela = convertView.findViewById(R.id.ad_native_container);
            final FrameLayout flContainer = convertView.findViewById(R.id.fl_tt_native_container);
            if (TextUtils.equals("gdt", map.get("adstyle"))) {
                if (nativeAdList.get(index) != null && convertView != null) {
                    showGdtAD(map, convertView, index, convert_bottom_rela, flContainer);
                }
            }
        }
    }

    /**
     * Shows the ad container and hides the other FrameLayout, then binds the ad at groupPosition
     * with the content view as the only click area. It moves the SDK's logo into img_container
     * and, for video ads, sets up the media view with a mute toggle.
     */
    private void showGdtAD(Map<String, String> map, View convertView, final int groupPosition, final NativeAdContainer container, final FrameLayout flContainer) {
        Tools.showLog("onAdShow 22222");
        container.setVisibility(View.VISIBLE);
        flContainer.setVisibility(View.GONE);
        NativeUnifiedADData data = nativeAdList.get(groupPosition);
        //绑定广告点击区域
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(convertView.findViewById(xh.basic.R.id.content));
        // Registers container with the SDK; clicks on the listed views are then handled by the
        // SDK.
        data.bindAdToView(convertView.getContext(), container, null, clickableViews);

        // 插入广告标记
        try {
            ImageView adver_logo = null;
            // The logo is taken to be the container's last child after binding; if that child
            // isn't an ImageView, nothing is moved, and any exception in this block is swallowed
            // so the ad still shows.
            View lastChild = container.getChildAt(container.getChildCount() - 1);
            if (lastChild instanceof ImageView) {
                adver_logo = (ImageView) lastChild;

                // 设置标记大小
                ViewGroup.LayoutParams layoutParams = adver_logo.getLayoutParams();
                // Width and height each shrink to 80% with int truncation; for example, a 50x20
                // logo becomes 40x16.
                layoutParams.width = (int) (layoutParams.width * 0.8F);

                ViewGroup.LayoutParams params = adver_logo.getLayoutParams();
                params.height = (int) (params.height * 0.8F);
                // The logo is removed from the ad container before it is added to img_container,
                // since a view can have only one parent and addView throws otherwise.
                container.removeView(adver_logo);

                RelativeLayout.LayoutParams fl_params = new RelativeLayout.LayoutParams(adver_logo.getLayoutParams().width, adver_logo.getLayoutParams().height);
                fl_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                fl_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                RelativeLayout img_container = convertView.findViewById(R.id.img_container);
                int width = Tools.getPhoneWidth() - Tools.getDimen(XHApplication.in(), com.xh.dialog.R.dimen.dp_40);
                // The image area is sized to 16:9 of the screen width less dp_40; for example, a
                // 960 px width gives 540 px.
                img_container.getLayoutParams().height = width * 9 / 16;
                img_container.addView(adver_logo, fl_params);
            }
        } catch (Exception e) {
        }

        //广告媒体视频点击控制
        ImageView media_mute = convertView.findViewById(R.id.ad_media_mute); // 控制gdt声音
        // Mute button and media view are reset to hidden on every bind, so only ads with pattern
        // type 2 show them.
        media_mute.setVisibility(View.GONE);
        MediaView mediaView = convertView.findViewById(R.id.ad_media_view);
        mediaView.setVisibility(View.GONE);
        // 视频广告
        if (data.getAdPatternType() == 2) {
            mediaView.setVisibility(View.VISIBLE);
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(0);
            data.bindMediaView(mediaView, builder.build(), new HomeAdVideoStopListener(this, data));
            // 设置广告静音
            media_mute.setVisibility(View.VISIBLE);
            // An "isMute" value of "2" in the row map marks the video as muted; keeping it in the
            // map carries the state to the next bind of this row.
            media_mute.setSelected("2".equals(map.get("isMute")));
            media_mute.setOnClickListener(v -> {
                // The flag is written from the old selected state before the toggle, so it ends up
                // matching the new state: "2" when muted, "1" when not; the video is then set to
                // that same mute state.
                map.put("isMute", media_mute.isSelected() ? "1" : "2");
                media_mute.setSelected(!media_mute.isSelected());
                data.setVideoMute(media_mute.isSelected());
            });
        }
    }

    public void onDestroy() {
        if (nativeAdList != null) {
            for (NativeUnifiedADData gdtNativeData : nativeAdList) {
                gdtNativeData.destroy();
            }
        }
    }

    public void onResume() {
        if (nativeAdList != null) {
            for (NativeUnifiedADData gdtNativeData : nativeAdList) {
                gdtNativeData.resume();
            }
        }
    }

    protected OnAfterBindAdToViewCallback afterBindCallback;

    public void setOnAfterBindAdToViewCallback(OnAfterBindAdToViewCallback callback) {
        afterBindCallback = callback;
    }

    public interface OnAfterBindAdToViewCallback {
        void onAfterBindAdToView(View view);
    }
}
