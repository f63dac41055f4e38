/*
 * Handles a tap on one row's check box for UserSelectionAdapter. It holds the row's user, its
 * holder and its read-only and forbidden flags as they were when the row was bound.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

final class UserSelectionCheckListener implements View.OnClickListener {
    final UserSelectionAdapter adapter;

    final boolean readOnly;

    final boolean forbidden;

    final CheckItemHolder holder;

    final UserIdentityObject user;

    /**
     * The flags are copied at bind time, so a later change to the adapter's sets reaches this
     * listener only after the row is bound again.
     */
    UserSelectionCheckListener(UserSelectionAdapter adapter, boolean readOnly, boolean forbidden,
            CheckItemHolder checkItemHolder, UserIdentityObject userIdentityObject) {
        this.adapter = adapter;
        this.readOnly = readOnly;
        this.forbidden = forbidden;
        this.holder = checkItemHolder;
        this.user = userIdentityObject;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Acts on the checkbox state as read at click time: checked reports onSelected and shows the
     * pressed background, unchecked reports onUnselected and the normal one.
     */
    @Override
    public final void onClick(View v) {
        // Read-only and forbidden rows ignore the click: no listener call and no background
        // change.
        if (this.readOnly || this.forbidden) {
            // 只读或者禁止选择
            return;
        }

        // 变更选择状态
        if (this.holder.checkBox.isChecked()) {
            // A CheckBox toggles itself before its click listener runs, so isChecked here already
            // reads the new state after the tap.
            UserSelectionAdapter.getSelectionListener(this.adapter).onSelected(this.user);
            this.holder.checkBox.setBackgroundResource(R.drawable.checkbox_pressed);
        } else {
            UserSelectionAdapter.getSelectionListener(this.adapter).onUnselected(this.user);
            this.holder.checkBox.setBackgroundResource(R.drawable.checkbox_normal);
        }
    }
}
