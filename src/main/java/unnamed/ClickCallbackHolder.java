/*
 * Declares a single setter through which an implementer receives a click callback.
 */
package unnamed;

import com.alibaba.Disappear;

public interface ClickCallbackHolder {
    Class _injector_ = Boolean.TRUE.booleanValue() ? String.class : Disappear.class;

    void setCallback(ClickCallback callback);
}
