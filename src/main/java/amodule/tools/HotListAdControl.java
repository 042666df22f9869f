/*
 * Ad controller whose hook gives each inserted ad a random browse label and a collection value
 * copied from isAd, then runs the base hook.
 */
package amodule.tools;

import java.util.Map;
import java.util.Random;

public class HotListAdControl extends ListAdControl {
    @Override
    public Map<String, String> handlerData(Map<String, String> cMap) {
        Random random = new Random();
        // 0 to 999, drawn again each time the ad is inserted.
        int browse = random.nextInt(1000);
        cMap.put("browse", browse + "浏览");
        cMap.put("collection", cMap.get("isAd"));
        super.handlerData(cMap);
        return cMap;
    }
}
