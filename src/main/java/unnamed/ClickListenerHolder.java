/*
 * Declares a click handler that receives the clicked view.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;

public interface ClickListenerHolder {
    Class _injector_ = Boolean.TRUE.booleanValue() ? String.class : Disappear.class;

    void onClick(View view);
}
