/*
 * Holds the name label, check box and avatar view of one UserSelectionAdapter row, plus a
 * reference back to that adapter.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

final class CheckItemHolder {
    final UserSelectionAdapter owner;

    TextView nameView;

    CheckBox checkBox;

    AvatarImageView avatarView;

    private CheckItemHolder(UserSelectionAdapter adapter) {
        this.owner = adapter;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /* synthetic */ CheckItemHolder(UserSelectionAdapter adapter, byte b) {
        // The byte argument is ignored; it gives other classes in the package a way to reach the
        // private constructor.
        this(adapter);
    }
}
