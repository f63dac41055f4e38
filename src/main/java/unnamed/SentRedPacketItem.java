/*
 * A chat row for a red packet the user sent. It uses the outgoing row layouts. It makes a
 * ChatItemHelper in initViews and lets that helper draw the message with the row's conversation in
 * bindContent.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Message;

/**
 * Sent red-packet chat item whose content is bound through a ChatItemHelper.
 */
public final class SentRedPacketItem extends RedPacketItemBase {

    protected ChatItemHelper contentHelper;

    public SentRedPacketItem(boolean isTo) {
        super(true);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    protected final void initViews(View parentView) {
        // contentHelper exists only after this runs, so bindContent must come after initViews.
        contentHelper = ChatItemHelper.create(parentView, this.sent);
    }

    protected final void bindContent(Activity activity, Message message) {
        // The conversation comes from the base class's field, so it must be set before this runs.
        contentHelper.bind(activity, message, this.conversation);
    }

    /**
     * The outgoing row frame; the red packet bubble goes into the content layout below.
     */
    protected final int getLayoutId() {
        return R.layout.chatting_item_to;
    }

    protected final int getContentLayoutId() {
        return R.layout.chatting_item_to_normal_redpackets;
    }

}
