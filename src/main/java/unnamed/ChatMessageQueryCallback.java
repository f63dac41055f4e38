package unnamed;

import com.alibaba.Disappear;

import java.util.List;

/**
 * Callback handler for a list-of-messages result; it hands the result callback to the
 * CallbackHandler base and keeps a reference to the query that issued it.
 */
final class ChatMessageQueryCallback extends CallbackHandler<List<ChatMessageIdl>> {

    /**
     * 调用者.
     */
    final ChatMessageQuery query;

    ChatMessageQueryCallback(ChatMessageQuery query, DataCallback<List<ChatMessageIdl>> resultCallback) {
        super(resultCallback);
        this.query = query;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
}
