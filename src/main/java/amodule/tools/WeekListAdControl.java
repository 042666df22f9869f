/*
 * A ListAdControl whose constructors pass straight to the parent and whose handlerData runs the
 * parent's version but returns the original map, not the parent's result.
 */
package amodule.tools;

import java.util.Map;

public class WeekListAdControl extends ListAdControl {

    public WeekListAdControl() {
        super();
    }

    public WeekListAdControl(int[] ps) {
        super(ps);
    }

    public WeekListAdControl(int[] ps, int max) {
        super(ps, max);
    }

    @Override
    public Map<String, String> handlerData(Map<String, String> map) {
        super.handlerData(map);
        return map;
    }
}
