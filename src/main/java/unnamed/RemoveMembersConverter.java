/*
 * Result converter for removing members; errors pass through ResultConverter to the callback
 * unchanged.
 */
package unnamed;

import com.alibaba.wukong.Callback;

/**
 * The answer of removeMembers: nothing (the callback gets null).
 */
final class RemoveMembersConverter extends ResultConverter {
    RemoveMembersConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
    }

    @Override
    public Object convertDo(Object result) {
        return null;
    }
}
