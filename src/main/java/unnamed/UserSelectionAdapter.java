/*
 * Binds a list of users to rows of name, avatar and check box. Tick state comes from three uid
 * sets the caller passes in: readOnly rows always show ticked, selected rows show ticked, and
 * readOnly or forbidden rows get a disabled box. Each bind attaches a new
 * UserSelectionCheckListener that carries the row's user and flags and reports taps to the
 * SelectionListener, which it reaches through getSelectionListener. The adapter only reads the
 * sets and never adds to or removes from them.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.List;
import java.util.Set;

/**
 * Users with check boxes. Read-only users (picked before) and forbidden ones keep their box as it
 * is.
 */
public class UserSelectionAdapter extends BaseAdapter {
    /** Told of each user the box is ticked or cleared for. */
    public interface SelectionListener {
        void onSelected(UserIdentityObject user);

        void onUnselected(UserIdentityObject user);
    }

    private final Activity activity;
    private final List<UserIdentityObject> users;
    /**
     * Holds the uids of the chosen users. readOnly and forbidden also hold uids, and all three are
     * checked against user.uid.
     */
    private final Set<Long> selected;
    private final Set<Long> readOnly;
    private final Set<Long> forbidden;
    private final SelectionListener listener;

    public UserSelectionAdapter(Activity activity, List<UserIdentityObject> users, Set<Long> selected,
                                Set<Long> readOnly, Set<Long> forbidden, SelectionListener listener) {
        this.activity = activity;
        this.users = users;
        this.selected = selected;
        this.readOnly = readOnly;
        this.forbidden = forbidden;
        this.listener = listener;
    }

    /**
     * Static accessor that lets UserSelectionCheckListener reach the private listener field.
     */
    static SelectionListener getSelectionListener(UserSelectionAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserIdentityObject getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckItemHolder holder;
        // Views are inflated and looked up only for a new row. A recycled row brings its
        // CheckItemHolder back in its tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.contact_item, parent, false);
            holder = new CheckItemHolder(this, (byte) 0);
            holder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.contact_check);
            holder.avatarView = (AvatarImageView) convertView.findViewById(R.id.contact_avatar);
            holder.avatarView.setDefaultRes(R.drawable.icon_contact_default);
            convertView.setTag(holder);
        } else {
            holder = (CheckItemHolder) convertView.getTag();
        }
        UserIdentityObject user = getItem(position);
        boolean isReadOnly = readOnly.contains(user.uid);
        boolean isForbidden = forbidden.contains(user.uid);
        holder.nameView.setText(user.displayName);
        holder.avatarView.loadAvatar(user.displayName, user.mediaId);
        // For example, a uid in readOnly but not in selected still shows ticked. A uid in
        // forbidden shows whatever selected says, but its box is disabled.
        holder.checkBox.setChecked(isReadOnly || selected.contains(user.uid));
        // The background follows the state just set, so this must come after setChecked.
        holder.checkBox.setBackgroundResource(holder.checkBox.isChecked() ? R.drawable.checkbox_pressed : R.drawable.checkbox_normal);
        holder.checkBox.setEnabled(!isReadOnly && !isForbidden);
        // A fresh listener is needed on every bind, because a recycled row's old listener would
        // still carry the previous user and flags.
        holder.checkBox.setOnClickListener(new UserSelectionCheckListener(this, isReadOnly, isForbidden, holder, user));
        return convertView;
    }
}
