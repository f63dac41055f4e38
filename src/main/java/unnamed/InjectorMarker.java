/*
 * Holds one constant whose condition is always true, so it equals String.class.
 */
package unnamed;

import com.alibaba.Disappear;

public interface InjectorMarker {
  Class _injector_ = Boolean.TRUE.booleanValue() ? String.class : Disappear.class;
}
