/*
 * A BaseAdapter over the public items list that uses positions as ids. getView inflates the
 * contact_item layout, hides its check box, and caches the avatar and label views in a ViewHolder
 * stored as the row's tag. Binding is left to the subclass's bindItem. Subclasses fill items and
 * then call notifyDataSetChanged themselves.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Users, a row each with an avatar and a label; a subclass binds its items to the rows.
 */
public abstract class UserListAdapter extends BaseAdapter {
    /** A row's views. */
    public static class ViewHolder {
        public AvatarImageView avatarView;
        public TextView labelView;
    }

    protected final Activity activity;
    public final List<Object> items = new ArrayList<>();

    public UserListAdapter(Activity activity) {
        this.activity = activity;
    }

    public abstract void bindItem(int position, ViewHolder holder);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already has its check box hidden and its holder in the tag, so only fresh
        // rows are inflated and set up.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.contact_item, parent, false);
            convertView.findViewById(R.id.contact_check).setVisibility(View.GONE);
            holder = new ViewHolder();
            holder.avatarView = (AvatarImageView) convertView.findViewById(R.id.contact_avatar);
            holder.avatarView.setDefaultRes(R.drawable.icon_contact_default);
            holder.labelView = (TextView) convertView.findViewById(R.id.contact_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for every row, new or recycled, so bindItem must set every view it uses or the row
        // will show a previous item's data.
        bindItem(position, holder);
        return convertView;
    }
}
