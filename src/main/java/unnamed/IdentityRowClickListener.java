package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

/**
 * Click handler for one row in the identity list.
 */
final class IdentityRowClickListener implements View.OnClickListener {
    final boolean disabled;
    final boolean selected;
    final UserIdentityObject identity;
    final IdentityListAdapter.Item item;
    final UserIdentityController controller;

    IdentityRowClickListener(UserIdentityController this$0, boolean z, boolean z2, UserIdentityObject userIdentityObject, IdentityListAdapter.Item identityItem) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.controller = this$0;
        this.disabled = z;
        this.selected = z2;
        this.identity = userIdentityObject;
        this.item = identityItem;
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
            UserIdentityController.getIdentityListener(this.controller).onIdentityClick(this.identity);
        } else {
            UserIdentityController.openIdentity(this.controller, this.identity, this.item.tag);
        }
    }
}
