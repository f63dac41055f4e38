/*
 * Turns the RPC answer into the verification code string for the callback given to
 * ResultConverter.
 */
package unnamed;

import com.alibaba.wukong.Callback;

/**
 * The answer of verifyCode: the group's join verification code.
 */
final class VerifyCodeConverter extends ResultConverter {
    VerifyCodeConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
    }

    @Override
    public Object convertDo(Object result) {
        // A null result passes through as null, and a non-String result throws ClassCastException.
        return (String) result;
    }
}
