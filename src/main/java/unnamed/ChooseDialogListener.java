/*
 * Dialog click handler that picks one user. Whichever button is pressed, it broadcasts that user's
 * identity inside the app and then closes the adapter's activity. The broadcast carries the
 * adapter's activity identify and a one-element list, the same action and extras the row tap sends
 * for its at and remove cases.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.List;

final class ChooseDialogListener implements android.content.DialogInterface.OnClickListener {

    final ContactInnerAdapter adapter;

    final UserProfileObject userProfile;

    ChooseDialogListener(ContactInnerAdapter contactInnerAdapter, UserProfileObject userProfileObject) {
        this.adapter = contactInnerAdapter;
        this.userProfile = userProfileObject;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List<UserIdentityObject> mSelectedUseModels = new ArrayList<UserIdentityObject>();
        Intent intent = new Intent("com.workapp.choose.people.from.group.member");
        intent.putExtras(new Bundle());
        intent.putExtra("activity_identify", ContactInnerAdapter.getActivityIdentify(this.adapter));
        // The profile is converted here, so the receiver gets a list of UserIdentityObject rather
        // than the profile itself.
        mSelectedUseModels.add(UserIdentityObject.getUserIdentityObject(this.userProfile));
        intent.putParcelableArrayListExtra("choose_user_identities",
                                           (ArrayList<? extends android.os.Parcelable>) mSelectedUseModels);
        // LocalBroadcastManager delivers only to receivers registered in this process, and the
        // finish below runs after sendBroadcast returns.
        LocalBroadcastManager.getInstance(ContactInnerAdapter.getActivity(this.adapter)).sendBroadcast(intent);
        if (ContactInnerAdapter.getActivity(this.adapter) instanceof Activity) {
            ((Activity) ContactInnerAdapter.getActivity(this.adapter)).finish();
        }
    }

}
