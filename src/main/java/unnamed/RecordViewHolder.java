/*
 * Row holder for ConfRecordAdapter with two avatar slots, a title, a subtitle and the row's root
 * view; it extends that adapter's BaseHolder and also keeps the adapter itself.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

final class RecordViewHolder extends ConfRecordAdapter.BaseHolder {
    final ConfRecordAdapter owner;

    AvatarImageView avatarView;

    AvatarImageView secondAvatarView;

    TextView titleView;

    TextView subtitleView;

    View rootView;

    private RecordViewHolder(ConfRecordAdapter confRecordAdapter) {
        // Passes a zero byte to reach BaseHolder's byte-taking constructor.
        super(confRecordAdapter, (byte) 0);
        this.owner = confRecordAdapter;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /* synthetic */ RecordViewHolder(ConfRecordAdapter confRecordAdapter, byte b) {
        this(confRecordAdapter);
    }
}
