/*
 * Holds the avatar image and name text views of one ConfAvatarAdapter row, together with a
 * reference back to that adapter.
 */
package unnamed;

import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

final class AvatarNameHolder {
    final ConfAvatarAdapter owner;

    AvatarImageView avatarView;

    TextView nameView;

    private AvatarNameHolder(ConfAvatarAdapter adapter) {
        this.owner = adapter;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /* synthetic */ AvatarNameHolder(ConfAvatarAdapter adapter, byte b) {
        // The byte argument is ignored; this constructor only lets other classes reach the private
        // one.
        this(adapter);
    }
}
