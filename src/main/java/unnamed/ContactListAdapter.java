/*
 * User list adapter whose rows show a contact's avatar, built from the profile's nick and avatar
 * media id, and the item's label. The message passed in is kept in a field.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Message;

public final class ContactListAdapter extends UserListAdapter {

    private Message message;

    public ContactListAdapter(Activity act, Message message) {
        super(act);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.message = message;
    }

    public final void bindItem(int position, UserListAdapter.ViewHolder holder) {
        ContactSelectableItem item = (ContactSelectableItem) this.items.get(position);
        if (item != null) {
            holder.avatarView.loadAvatar(item.userProfile.nick, item.userProfile.avatarMediaId);
            holder.labelView.setText(item.label);
        }
    }
}
