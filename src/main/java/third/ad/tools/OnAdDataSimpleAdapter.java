/*
 * Base class with empty implementations of every OnAdDataCallback method, so subclasses override
 * only the events they need.
 */
package third.ad.tools;

import java.util.List;
import java.util.Map;

public abstract class OnAdDataSimpleAdapter implements OnAdDataCallback {

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onDataFail(String message) {

    }

    @Override
    public void onDataReady(List<Map<String, String>> list) {

    }

}
