// Stand-in for the Pangle (TT) SDK feed ad: a plain ad (title and text, no image).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTFeedAd {
    private final String title;
    private final String description;

    TTFeedAd(String codeId, int index) {
        title = codeId + " title " + index;
        description = codeId + " text " + index;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    /** Reports the ad shown; clicks on clickView reach the listener. */
    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        // onAdCreativeClick is never called here; onAdShow fires at once.
        clickView.setOnClickListener(v -> listener.onAdClicked(v, 0));
        listener.onAdShow(container, 0);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdCreativeClick(View view, int type);

        void onAdShow(View view, int type);
    }
}
