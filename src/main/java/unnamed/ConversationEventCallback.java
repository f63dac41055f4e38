/*
 * Once the group has loaded, opens its space page with the group's title, the space key, and the
 * outer callback and role. On failure, the outer callback (if set) gets the error and a toast
 * shows it.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * Opens the group's space once the group's info has arrived.
 */
final class ConversationEventCallback implements DataCallback<Conversation> {
    final ConversationOpenCallback outer;
    final String spaceKey;

    ConversationEventCallback(ConversationOpenCallback outer, String spaceKey) {
        this.outer = outer;
        this.spaceKey = spaceKey;
    }

    @Override
    public void onDataReceived(Conversation conversation) {
        ActivityRunner.navToSpace(outer.activity, 0, 1, spaceKey, null, null, null, conversation.title(), false, false,
                null, outer.callback, outer.role, false, true, false, null, 0);
    }

    @Override
    public void onException(String code, String reason) {
        if (outer.callback != null) {
            outer.callback.onException(code, reason);
        }
        ToastUtils.showError(code, reason);
    }
}
