/*
 * Handles a click on a contact row's checkbox. The checkbox has already flipped when onClick runs,
 * so its new state goes straight into the adapter's checked map under the identity's uid. The
 * change is then reported to the adapter's select listener or, if that is absent, to its
 * member-change listener. When a choice is refused, the map entry and the checkbox are set back
 * and a short toast shows the limit. With neither listener set, only the map changes.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

final class CheckClickListener implements android.view.View.OnClickListener {

    final ContactInnerAdapter adapter;

    final UserIdentityObject identity;

    final CheckBox checkBox;

    final ContactSelectableItem item;

    CheckClickListener(ContactInnerAdapter contactInnerAdapter, UserIdentityObject identity, CheckBox checkBox,
                       ContactSelectableItem contactSelectableItem) {
        this.adapter = contactInnerAdapter;
        this.identity = identity;
        this.checkBox = checkBox;
        this.item = contactSelectableItem;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        // Written before any limit test, so a refused choice has to be undone below; the key is
        // identity.uid.
        ContactInnerAdapter.getCheckedMap(this.adapter).put(this.identity.uid, ((CheckBox) view).isChecked());
        if (ContactInnerAdapter.getSelectListener(this.adapter) != null) {
            if (((CheckBox) view).isChecked()) {
                // The listener's count does not yet include this item, because onSelected runs
                // only in the else branch. With a limit of 5 and 5 already selected, the sixth
                // check is undone.
                if (ContactInnerAdapter.getChooseLimit(this.adapter)
                        == ContactInnerAdapter.getSelectListener(this.adapter).getSelectedCount()) {
                    ContactInnerAdapter.getCheckedMap(this.adapter).put(this.identity.uid, !((CheckBox) view).isChecked());
                    this.checkBox.setChecked(!((CheckBox) view).isChecked());
                    // The message is formatted with the limit as its argument; when limitTipRes is
                    // 0, R.string.choose_limit is used instead.
                    android.widget.Toast.makeText(
                        ContactInnerAdapter.getActivity(this.adapter),
                        ContactInnerAdapter.getActivity(this.adapter).getString(
                            ContactInnerAdapter.getLimitTipRes(this.adapter) == 0
                                    ? R.string.choose_limit
                                    : ContactInnerAdapter.getLimitTipRes(this.adapter),
                            (ContactInnerAdapter.getChooseLimit(this.adapter))), android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    ContactInnerAdapter.getSelectListener(this.adapter).onSelected(this.item);
                }
            } else {
                ContactInnerAdapter.getSelectListener(this.adapter).onUnselected(this.item);
            }
        } else if (ContactInnerAdapter.getMemberChangeListener(this.adapter) != null) {
            if (((CheckBox) view).isChecked()) {
                // Here a check is passed on as 1001 only when the limit is above 100. A limit of
                // 150 sends 1001 with the item's identity, while a limit of 50 undoes the check
                // and shows the toast.
                if (ContactInnerAdapter.getChooseLimit(this.adapter) > 100) {
                    ContactInnerAdapter.getMemberChangeListener(this.adapter).onMemberChanged(1001,
                            com.alibaba.android.dingtalk.userbase.model.UserIdentityObject.getUserIdentityObject(this.item.userProfile));
                } else {
                    ContactInnerAdapter.getCheckedMap(this.adapter).put(this.identity.uid, !((CheckBox) view).isChecked());
                    this.checkBox.setChecked(!((CheckBox) view).isChecked());
                    android.widget.Toast.makeText(
                        ContactInnerAdapter.getActivity(this.adapter),
                        ContactInnerAdapter.getActivity(this.adapter).getString(
                            ContactInnerAdapter.getLimitTipRes(this.adapter) == 0
                                    ? R.string.choose_limit
                                    : ContactInnerAdapter.getLimitTipRes(this.adapter),
                            (ContactInnerAdapter.getChooseLimit(this.adapter))), android.widget.Toast.LENGTH_SHORT).show();
                }
            } else {
                // Unchecking is always passed on, as code 1002, with no limit test.
                ContactInnerAdapter.getMemberChangeListener(this.adapter).onMemberChanged(1002,
                        com.alibaba.android.dingtalk.userbase.model.UserIdentityObject.getUserIdentityObject(this.item.userProfile));
            }
        }
    }
}
