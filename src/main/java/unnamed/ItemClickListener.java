/*
 * Handles a tap on a whole contact row. In mode 2 the tap acts on the tapped user at once, chosen
 * by the adapter's settings and its activity identify, and returns without touching the checkbox.
 * In any other mode, a row that is not a normal item toggles its checkbox in code and then runs
 * the same limit and listener logic as a direct checkbox click. A normal item in those modes does
 * nothing. Selection state is kept in the adapter's checked map under the profile's uid.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.activities.ConversationMembersActivity;

import java.util.ArrayList;
import java.util.List;

final class ItemClickListener implements android.view.View.OnClickListener {
    final ContactInnerAdapter adapter;

    final boolean normalItem;

    final CheckBox checkBox;

    final ContactSelectableItem item;

    ItemClickListener(ContactInnerAdapter contactInnerAdapter, boolean normalItem, CheckBox checkBox,
                      ContactSelectableItem contactSelectableItem) {
        this.adapter = contactInnerAdapter;
        this.normalItem = normalItem;
        this.checkBox = checkBox;
        this.item = contactSelectableItem;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        // Branch order matters: direct select wins over the activity identify. An identify that
        // matches none of the three strings opens the user's profile with the adapter's profile
        // source.
        if (2 == ContactInnerAdapter.getMode(this.adapter)) {
            if (ContactInnerAdapter.isDirectSelect(this.adapter)) {
                ContactInnerAdapter.selectUser(this.adapter, item.userProfile.uid);
            } else if ("ACTIVITY_IDENTIFY_AT"
                    .equals(ContactInnerAdapter.getActivityIdentify(this.adapter))
                    || "activity_identify_remove".equals(ContactInnerAdapter.getActivityIdentify(this.adapter))) {
                // Same action and extras as the dialog listener's broadcast, plus the at seed when
                // one is available.
                List<UserIdentityObject> mSelectedUseModelList = new ArrayList<UserIdentityObject>();
                Intent intent = new Intent("com.workapp.choose.people.from.group.member");
                intent.putExtras(new Bundle());
                intent.putExtra("activity_identify", ContactInnerAdapter.getActivityIdentify(this.adapter));
                mSelectedUseModelList.add(UserIdentityObject.getUserIdentityObject(item.userProfile));
                intent.putParcelableArrayListExtra("choose_user_identities",
                                                   (ArrayList<? extends android.os.Parcelable>) mSelectedUseModelList);
                // The at seed is added only when the activity is a ConversationMembersActivity;
                // other activities send the intent without it.
                if (ContactInnerAdapter.getActivity(this.adapter) instanceof ConversationMembersActivity) {
                    intent.putExtra("intent_key_at_seed",
                                    ((ConversationMembersActivity) (ContactInnerAdapter.getActivity(this.adapter))).atSeed);
                }
                LocalBroadcastManager.getInstance(ContactInnerAdapter.getActivity(this.adapter)).sendBroadcast(intent);
                // The activity is closed after the broadcast; a context that is not an Activity
                // stays open.
                if (ContactInnerAdapter.getActivity(this.adapter) instanceof Activity) {
                    ((Activity) ContactInnerAdapter.getActivity(this.adapter)).finish();
                }
            } else if ("ACTIVITY_IDENTIFY_TRANSMIT"
                    .equals(ContactInnerAdapter.getActivityIdentify(this.adapter))) {
                // Transmit sends no broadcast here; the adapter's confirmTransmit gets the profile
                // instead.
                ContactInnerAdapter.confirmTransmit(this.adapter, item.userProfile);
            } else {
                ContactInterface.getInstance().showUserProfile(ContactInnerAdapter.getActivity(this.adapter), item.userProfile,
                                                              ContactInnerAdapter.getProfileSource(this.adapter));

            }

            return;
        }
        if (!normalItem) {
            if (ContactInnerAdapter.getSelectListener(this.adapter) != null) {
                // A row tap does not pass through the checkbox, so the checkbox is flipped here
                // first, and the code below reads its new state just as the checkbox's own click
                // handler does.
                checkBox.setChecked(!checkBox.isChecked());
                ContactInnerAdapter.getCheckedMap(this.adapter).put(item.userProfile.uid, checkBox.isChecked());
                if (checkBox.isChecked()) {
                    // The listener's count is compared before onSelected runs. With a limit of 3
                    // and 3 selected, the new check is rolled back in both the map and the
                    // checkbox.
                    if (ContactInnerAdapter.getChooseLimit(this.adapter)
                            == ContactInnerAdapter.getSelectListener(this.adapter).getSelectedCount()) {
                        ContactInnerAdapter.getCheckedMap(this.adapter).put(item.userProfile.uid, !checkBox.isChecked());
                        checkBox.setChecked(!checkBox.isChecked());

                        // The toast text is limitTipRes, or R.string.choose_limit when it is 0,
                        // formatted with the limit.
                        ToastUtils.show(ContactInnerAdapter.getActivity(this.adapter).getString(
                            ContactInnerAdapter.getLimitTipRes(this.adapter) == 0
                                    ? R.string.choose_limit
                                    : ContactInnerAdapter.getLimitTipRes(this.adapter),
                            (ContactInnerAdapter.getChooseLimit(this.adapter))));
                    } else {
                        ContactInnerAdapter.getSelectListener(this.adapter).onSelected(item);
                    }
                } else {
                    ContactInnerAdapter.getSelectListener(this.adapter).onUnselected(item);
                }
            } else if (ContactInnerAdapter.getMemberChangeListener(this.adapter) != null) {
                checkBox.setChecked(!checkBox.isChecked());
                ContactInnerAdapter.getCheckedMap(this.adapter).put(item.userProfile.uid, checkBox.isChecked());
                if (checkBox.isChecked()) {
                    // As in the checkbox handler, a check goes out as 1001 only for a limit above
                    // 100; a limit of 20 rolls it back and shows the toast.
                    if (ContactInnerAdapter.getChooseLimit(this.adapter) > 100) {
                        ContactInnerAdapter.getMemberChangeListener(this.adapter).onMemberChanged(1001,
                                                                       com.alibaba.android.dingtalk.userbase.model.UserIdentityObject.getUserIdentityObject(item.userProfile));
                    } else {
                        ContactInnerAdapter.getCheckedMap(this.adapter).put(item.userProfile.uid, !checkBox.isChecked());
                        checkBox.setChecked(!checkBox.isChecked());
                        ToastUtils.show(ContactInnerAdapter.getActivity(this.adapter).getString(
                            ContactInnerAdapter.getLimitTipRes(this.adapter) == 0
                                    ? R.string.choose_limit
                                    : ContactInnerAdapter.getLimitTipRes(this.adapter),
                            (ContactInnerAdapter.getChooseLimit(this.adapter))));
                    }
                } else {
                    // Unchecks are always reported as 1002.
                    ContactInnerAdapter.getMemberChangeListener(this.adapter).onMemberChanged(1002,
                            com.alibaba.android.dingtalk.userbase.model.UserIdentityObject.getUserIdentityObject(item.userProfile));
                }
            }
        }
    }
}
