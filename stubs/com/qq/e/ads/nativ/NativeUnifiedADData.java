// Stand-in for the GDT SDK type of the same name: a plain ad (title and text, no image, no video).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADData {
    private final String title;
    private final String desc;

    NativeUnifiedADData(String posId, int index) {
        title = posId + " title " + index;
        desc = posId + " text " + index;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    /** 1: image and text; the stand-in never delivers video (2). */
    public int getAdPatternType() {
        return 1;
    }

    /** Clicks on the given views reach the ad; the ad mark is added as the container's last child. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> Log.i("GDT", "onADClicked: " + title));
        }
        int density = (int) context.getResources().getDisplayMetrics().density;
        ImageView logo = new ImageView(context);
        logo.setBackgroundColor(0x99000000);
        container.addView(logo, params != null ? params
                : new FrameLayout.LayoutParams(30 * density, 12 * density, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * Empty here; the GDT SDK plays video into the MediaView.
     */
    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
