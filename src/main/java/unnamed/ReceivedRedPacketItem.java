/*
 * Passes false as the sent flag to the base row and supplies the incoming-side layouts; both
 * content hooks are empty.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Message;

/**
 * Received red-packet chat item that only supplies layouts. It creates and binds no content views
 * of its own.
 */
public final class ReceivedRedPacketItem extends RedPacketItemBase {

    public ReceivedRedPacketItem(boolean isTo) {
        super(false);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    protected final void initViews(View parentView) {
    }

    protected final void bindContent(Activity activity, Message message) {
    }

    /**
     * The outer layout of an incoming row; the red-packet body comes from getContentLayoutId.
     */
    protected final int getLayoutId() {
        return R.layout.chatting_item_from;
    }

    protected final int getContentLayoutId() {
        return R.layout.chatting_item_from_normal_redpackets;
    }
}
