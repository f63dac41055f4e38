/*
 * Holds the container view of one ConfMemberAdapter row, along with a reference back to that
 * adapter.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;

final class ItemHolder {
    final ConfMemberAdapter owner;

    View containerView;

    private ItemHolder(ConfMemberAdapter adapter) {
        this.owner = adapter;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /* synthetic */ ItemHolder(ConfMemberAdapter adapter, byte b) {
        // Ignores the byte and calls the private constructor.
        this(adapter);
    }
}
