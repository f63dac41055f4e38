/*
 * Receives click, move, scale-around-a-pivot and cancel events from a touch gesture.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;

public interface DragCallback {
    Class _injector_ = Boolean.TRUE.booleanValue() ? String.class : Disappear.class;

    void onClick(View view);

    void onMove(float x, float y);

    void onScale(float pivotX, float pivotY, float scale);

    void onCancel();
}
