/*
 * Reuses ConfMemberAdapter's member list but inflates an avatar-and-name row, and binds only the
 * member's nick for each position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The members of a conference as avatars with their names.
 */
public class ConfAvatarAdapter extends ConfMemberAdapter {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The holder is built only for a new view; a recycled view keeps the holder already in its
        // tag, so that tag must be an AvatarNameHolder.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conf_avatar_item, parent, false);
            AvatarNameHolder holder = new AvatarNameHolder(this, (byte) 0);
            holder.avatarView = view.findViewById(R.id.conf_avatar);
            holder.nameView = view.findViewById(R.id.conf_avatar_name);
            view.setTag(holder);
        }
        ((AvatarNameHolder) view.getTag()).nameView.setText(getItem(position).nick);
        return view;
    }
}
