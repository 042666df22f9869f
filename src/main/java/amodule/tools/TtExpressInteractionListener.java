/*
 * Interaction listener for an express ad shown inside a FrameLayout held for ListAdControl.
 * Clicks, shows and dismissals are only logged. A render failure also hides the container, and
 * render success does nothing.
 */
package amodule.tools;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class TtExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {
    final FrameLayout layout;
    final ListAdControl control;

    TtExpressInteractionListener(ListAdControl control, FrameLayout adContainer) {
        this.control = control;
        this.layout = adContainer;
    }

    @Override
    public void onAdClicked(View view, int ttType) {
        Log.d("ttAD", "onAdClicked: ");
    }

    @Override
    public void onAdShow(View view, int ttType) {
        Log.d("ttAD", "onAdShow: ");
    }


    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.d("ttAD", "onRenderFail: ");
        // GONE rather than INVISIBLE, so the failed ad's container takes no space in the layout.
        layout.setVisibility(View.GONE);
    }


    @Override
    public void onAdDismiss() {
        Log.d("ttAD", "onAdDismiss: ");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {

    }
}
