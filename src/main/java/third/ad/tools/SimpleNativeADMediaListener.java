/*
 * Implements NativeADMediaListener by writing each video event to the debug log under the tag
 * "GDT", with no other effect. Errors log the code and message joined by a comma, and
 * onVideoLoaded logs the duration as it was passed.
 */
package third.ad.tools;

import android.util.Log;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

public class SimpleNativeADMediaListener implements NativeADMediaListener {
    /**
     * Package-private and not final, so code in this package or a subclass can change the log tag.
     */
    String tag = "GDT";

    @Override
    public void onVideoClicked() {
        Log.d(tag, "onVideoClicked: ");
    }

    @Override
    public void onVideoCompleted() {
        Log.d(tag, "onVideoCompleted: ");
    }

    @Override
    public void onVideoError(AdError adError) {
        // For example, code 100 and message "fail" log "onVideoError: 100,fail".
        Log.d(tag, "onVideoError: " + adError.getErrorCode() + "," + adError.getErrorMsg());
    }

    @Override
    public void onVideoInit() {
        Log.d(tag, "onVideoInit: ");
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        Log.d(tag, "onVideoLoaded: " + videoDuration);
    }

    @Override
    public void onVideoLoading() {
        Log.d(tag, "onVideoLoading: ");
    }

    @Override
    public void onVideoPause() {
        Log.d(tag, "onVideoPause: ");
    }

    @Override
    public void onVideoReady() {
        Log.d(tag, "onVideoReady: ");
    }

    @Override
    public void onVideoResume() {
        Log.d(tag, "onVideoResume: ");
    }

    @Override
    public void onVideoStart() {
        Log.d(tag, "onVideoStart: ");
    }

    @Override
    public void onVideoStop() {
        Log.d(tag, "onVideoStop: ");
    }
}
