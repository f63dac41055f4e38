/*
 * Keeps the views of one group list row, tied to the GroupListAdapter that uses it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

/**
 * The views of a group list row.
 */
final class GroupHolder {
    final GroupListAdapter owner;
    TextView count;
    TextView title;
    ImageView enterpriseIcon;
    AvatarImageView sessionIcon;

    GroupHolder(GroupListAdapter owner) {
        this.owner = owner;
    }
}
