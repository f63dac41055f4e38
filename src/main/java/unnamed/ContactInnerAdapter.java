/*
 * Backs a contact list view. Each row shows an avatar, a display name and a check box whose state
 * comes from checkedMap, keyed by uid. Row and check box clicks are handled by listener classes
 * that reach the adapter's state through the static accessors. selectUser ticks a user from
 * outside, and confirmTransmit asks for confirmation before ChooseDialogListener acts on one
 * contact.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The contacts of a picker. Mode 2 picks one contact with a tap, as the activity identify says;
 * other modes tick contacts up to the choose limit.
 */
public class ContactInnerAdapter extends BaseAdapter {
    public interface SelectListener {
        int getSelectedCount();

        void onSelected(ContactSelectableItem item);

        void onUnselected(ContactSelectableItem item);
    }

    /** Told of each member added (1001) or removed (1002) where no SelectListener is. */
    public interface MemberChangeListener {
        void onMemberChanged(int action, UserIdentityObject identity);
    }

    private final Context activity;
    private final List<ContactSelectableItem> items;
    /**
     * Maps uid to ticked state. A missing entry counts as unticked, and the map outlives row
     * recycling because views are rebuilt from it.
     */
    private final Map<Long, Boolean> checkedMap = new HashMap<>();
    private final int mode;
    private final String activityIdentify;
    /**
     * Set after construction by the owner (for example ContactPickerActivity), and may stay null.
     */
    SelectListener selectListener;
    MemberChangeListener memberChangeListener;
    /**
     * Maximum number of ticked contacts; ContactPickerActivity defaults it to 5.
     */
    int chooseLimit;
    /** A string with the limit's placeholder; 0 for the default text. */
    int limitTipRes;
    boolean directSelect;
    int profileSource;

    public ContactInnerAdapter(Context activity, List<ContactSelectableItem> items, int mode, String activityIdentify) {
        this.activity = activity;
        this.items = items;
        this.mode = mode;
        this.activityIdentify = activityIdentify;
    }

    /**
     * These static accessors let the click listener classes read state that has no public getters.
     */
    static Map<Long, Boolean> getCheckedMap(ContactInnerAdapter adapter) {
        return adapter.checkedMap;
    }

    static SelectListener getSelectListener(ContactInnerAdapter adapter) {
        return adapter.selectListener;
    }

    static MemberChangeListener getMemberChangeListener(ContactInnerAdapter adapter) {
        return adapter.memberChangeListener;
    }

    static int getChooseLimit(ContactInnerAdapter adapter) {
        return adapter.chooseLimit;
    }

    static int getLimitTipRes(ContactInnerAdapter adapter) {
        return adapter.limitTipRes;
    }

    static Context getActivity(ContactInnerAdapter adapter) {
        return adapter.activity;
    }

    static int getMode(ContactInnerAdapter adapter) {
        return adapter.mode;
    }

    static boolean isDirectSelect(ContactInnerAdapter adapter) {
        return adapter.directSelect;
    }

    static String getActivityIdentify(ContactInnerAdapter adapter) {
        return adapter.activityIdentify;
    }

    static int getProfileSource(ContactInnerAdapter adapter) {
        return adapter.profileSource;
    }

    static void selectUser(ContactInnerAdapter adapter, long uid) {
        for (ContactSelectableItem item : adapter.items) {
            // put returns the previous value, so the listener fires only when the uid was not
            // already ticked. Two items with the same uid are both ticked, but only the first is
            // reported. chooseLimit is not checked here.
            if (item.userProfile.uid == uid && !Boolean.TRUE.equals(adapter.checkedMap.put(uid, true))
                    && adapter.selectListener != null) {
                adapter.selectListener.onSelected(item);
            }
        }
        // Notified once after the loop, even when nothing changed.
        adapter.notifyDataSetChanged();
    }

    static void confirmTransmit(ContactInnerAdapter adapter, UserProfileObject profile) {
        new AlertDialog.Builder(adapter.activity)
                .setMessage(adapter.activity.getString(R.string.contact_transmit_confirm, ContactNameUtils.getDisplayName(profile)))
                .setPositiveButton(android.R.string.ok, new ChooseDialogListener(adapter, profile))
                .setNegativeButton(android.R.string.cancel, new NoOpDialogListener(adapter))
                .show();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ContactSelectableItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder reuses convertView when one is given, so every piece of view state must be
        // set again below.
        ViewHolder holder = ViewHolder.get(activity, convertView, parent, R.layout.contact_item, position);
        ContactSelectableItem item = getItem(position);
        AvatarImageView avatar = (AvatarImageView) holder.getView(R.id.contact_avatar);
        avatar.setDefaultRes(R.drawable.icon_contact_default);
        avatar.loadAvatar(item.userProfile.nick, item.userProfile.avatarMediaId);
        holder.setText(R.id.contact_name, ContactNameUtils.getDisplayName(item.userProfile));
        CheckBox checkBox = (CheckBox) holder.getView(R.id.contact_check);
        // Mode 2 hides the box, but its checked state and listener are still set on the recycled
        // view.
        holder.setVisible(R.id.contact_check, mode != 2);
        checkBox.setChecked(Boolean.TRUE.equals(checkedMap.get(item.userProfile.uid)));
        // New listeners are created on every bind so that they hold this row's item, not one from
        // a recycled row.
        checkBox.setOnClickListener(new CheckClickListener(this, UserIdentityObject.getUserIdentityObject(item.userProfile), checkBox, item));
        holder.rootView.setOnClickListener(new ItemClickListener(this, false, checkBox, item));
        return holder.rootView;
    }
}
