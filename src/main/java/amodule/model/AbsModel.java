/*
 * Base for list models; each subclass reports an integer type through getModelType.
 */
package amodule.model;

public abstract class AbsModel {
    public abstract int getModelType();

}
