/*
 * Ad controller whose hook marks each ad map with dataStyle recommen as it is inserted into a
 * list; the constructors forward to ListAdControl.
 */
package amodule.tools;

import java.util.Map;

public class DishListAdControl extends ListAdControl {

    public DishListAdControl() {
    }

    @Override
    public Map<String, String> handlerData(Map<String, String> cMap) {
        // The map is changed in place, so the stored ad map keeps the key as well.
        cMap.put("dataStyle", "recommen");
        return cMap;
    }

    public DishListAdControl(int[] openStyles) {
        super(openStyles);
    }

    public DishListAdControl(int[] openStyles, int maxAds) {
        super(openStyles, maxAds);
    }
}
