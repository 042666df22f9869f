/*
 * Callback for ad data requests: closed, failed with a message, or ready with maps.
 */
package third.ad.tools;

import java.util.List;
import java.util.Map;

public interface OnAdDataCallback {

    void onAdClosed();

    void onDataFail(String message);

    void onDataReady(List<Map<String, String>> list);
}
