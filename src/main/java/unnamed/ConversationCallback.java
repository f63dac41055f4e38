/*
 * Once the conversation loads, writes the space id into its extension under the key newCSpaceIdIM.
 * If the load fails, nothing is written; the failure is only logged, with the conversation id
 * taken from the outer callback's request.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the conversation's space id in its extension once the conversation is loaded.
 */
final class ConversationCallback implements Callback<Conversation> {
    final ConversationIdCallback outer;
    final Long spaceId;

    ConversationCallback(ConversationIdCallback outer, Long spaceId) {
        this.outer = outer;
        this.spaceId = spaceId;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        Map<String, String> extension = new HashMap<>();
        // String.valueOf gets a boxed Long here, so a null spaceId is stored as the text "null"
        // rather than skipped.
        extension.put("newCSpaceIdIM", String.valueOf(spaceId));
        conversation.updateExtensionByKeys(extension);
    }

    @Override
    public void onException(String code, String reason) {
        Logger.log("CSpace", ActivityRunner.TAG, "no conversation " + outer.request.conversationId + " for space "
                + spaceId + ": " + code + " " + reason);
    }

    @Override
    public void onProgress(Object data, int progress) {
    }
}
