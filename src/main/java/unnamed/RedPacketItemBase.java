/*
 * Template for red-packet rows: the base's setupViews and this class's bind each delegate to an
 * abstract hook that subclasses fill in.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.Message;

/**
 * A red-packet chat row: sets its views up when made, and binds its content to a message.
 */
public abstract class RedPacketItemBase extends ChatItemBase {
    protected RedPacketItemBase(boolean isSent) {
        super(isSent);
    }

    protected abstract void initViews(View parentView);

    protected abstract void bindContent(Activity activity, Message message);

    @Override
    protected void setupViews(View parentView) {
        // Overrides ChatItemBase's hook so that initViews is the only setup a subclass writes.
        initViews(parentView);
    }

    public void bind(Activity activity, Message message) {
        bindContent(activity, message);
    }
}
