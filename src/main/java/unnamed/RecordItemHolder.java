/*
 * Row holder for TeleBusinessConfAdapter that keeps the time, duration, status, count and action
 * texts of one record row, plus its container and divider views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.Disappear;

final class RecordItemHolder extends TeleBusinessConfAdapter.BaseHolder {
    final TeleBusinessConfAdapter owner;

    TextView timeText;

    TextView durationText;

    TextView statusText;

    TextView countText;

    TextView actionText;

    View containerView;

    View dividerView;

    private RecordItemHolder(TeleBusinessConfAdapter teleBusinessConfAdapter) {
        // A zero byte is passed to reach BaseHolder's byte-taking constructor.
        super(teleBusinessConfAdapter, (byte) 0);
        this.owner = teleBusinessConfAdapter;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /* synthetic */ RecordItemHolder(TeleBusinessConfAdapter teleBusinessConfAdapter, byte b) {
        // The byte argument is ignored; this only delegates to the private constructor.
        this(teleBusinessConfAdapter);
    }
}
