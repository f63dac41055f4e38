/*
 * Adapts identity rows to a ListView. The owning activity fills items directly and calls
 * notifyDataSetChanged. Each getView draws the avatar, name and checkbox from one Item, then lets
 * the controller attach the tap handling for that row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an identity list; its controller binds each row's tap.
 */
public class IdentityListAdapter extends BaseAdapter {
    /** A user in the list; tag is the profile source a tap opens the profile with. */
    public static class Item {
        public final UserIdentityObject identity;
        /**
         * A disabled row gets a disabled root view; a selected row shows a checked box.
         */
        public final boolean disabled;
        public final boolean selected;
        public final int tag;

        public Item(UserIdentityObject identity, boolean disabled, boolean selected, int tag) {
            this.identity = identity;
            this.disabled = disabled;
            this.selected = selected;
            this.tag = tag;
        }
    }

    private final Context context;
    private final UserIdentityController controller;
    /**
     * Package-visible so the activity can add rows; the adapter itself never removes any.
     */
    final List<Item> items = new ArrayList<>();

    public IdentityListAdapter(Context context, UserIdentityController controller) {
        this.context = context;
        this.controller = controller;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted ahead of others.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder.get receives convertView. Every view below is set again on each call, so no
        // value depends on which row last used it.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.contact_item, position);
        Item item = getItem(position);
        AvatarImageView avatar = (AvatarImageView) holder.getView(R.id.contact_avatar);
        avatar.setDefaultRes(R.drawable.icon_contact_default);
        avatar.loadAvatar(item.identity.displayName, item.identity.mediaId);
        holder.setText(R.id.contact_name, item.identity.displayName);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.contact_check);
        checkBox.setChecked(item.selected);
        // The box only shows state; disabling it keeps a tap from toggling it on its own.
        checkBox.setEnabled(false);
        holder.rootView.setEnabled(!item.disabled);
        // Binding runs on every getView, so a recycled root always gets the handler of its current
        // item.
        controller.bindRow(holder.rootView, item);
        return holder.rootView;
    }
}
