/*
 * Wraps one ad's string map as a list model whose type is 2.
 */
package amodule.model;

import java.util.Map;

public class AdModel extends AbsModel {
    private Map<String, String> adMap;

    public Map<String, String> getAdMap() {
        return adMap;
    }

    public void setAdMap(Map<String, String> adMap) {
        this.adMap = adMap;
    }

    @Override
    public int getModelType() {
        return 2;
    }
}
