/*
 * Captures a row's state and its controller when the row is bound. On a tap it either returns the
 * identity to the controller's listener or asks the controller to open it. Which one happens
 * depends on the controller's mode.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

/**
 * Click handler for one row in the identity list.
 */
final class IdentityRowClickListener implements View.OnClickListener {
    /**
     * These are plain values stored when the listener is built, so a later change elsewhere does
     * not reach them.
     */
    final boolean disabled;
    final boolean selected;
    final UserIdentityObject identity;
    final IdentityListAdapter.Item item;
    final UserIdentityController controller;

    IdentityRowClickListener(UserIdentityController controller, boolean disabled, boolean selected, UserIdentityObject identity, IdentityListAdapter.Item item) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.controller = controller;
        this.disabled = disabled;
        this.selected = selected;
        this.identity = identity;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Rows that are disabled or already selected ignore taps.
        if (this.disabled || this.selected) {
            return;
        }
        // Mode 1 hands the identity to the listener. Every other mode opens the identity with the
        // row's tag.
        if (this.controller.mode == 1) {
            // controller.mode is read on each tap, not captured when the listener was built.
            UserIdentityController.getIdentityListener(this.controller).onIdentityClick(this.identity);
        } else {
            UserIdentityController.openIdentity(this.controller, this.identity, this.item.tag);
        }
    }
}
