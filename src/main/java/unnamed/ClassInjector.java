/*
 * Holds one static Class value, which always evaluates to String.class.
 */
package unnamed;

import com.alibaba.Disappear;

public final class ClassInjector {
    static Class _injector_ = Boolean.TRUE ? String.class : Disappear.class;
}
