/*
 * Declares a long-click handler that receives the view and returns a boolean result.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;

public interface LongClickListenerHolder {
    Class _injector_ = Boolean.TRUE.booleanValue() ? String.class : Disappear.class;

    boolean onLongClick(View view);
}
