/*
 * Receives a space id for a conversation and stores it in the conversation's extension under
 * "newCSpaceIdIM". It then passes the id on as a string to an optional downstream callback. A null
 * id is reported downstream as error "2012" with "data error", and the extension is left
 * untouched. Exceptions are forwarded unchanged, and progress is ignored.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Conversation;

import java.util.HashMap;
import java.util.Map;

final class ConversationExtensionCallback implements DataCallback<Long> {
    /**
     * May be null; each path checks it before forwarding.
     */
    final DataCallback callback;
    final com.alibaba.wukong.im.Conversation conversation;

    ConversationExtensionCallback(DataCallback callback, Conversation conversation) {
        this.callback = callback;
        this.conversation = conversation;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Long data) {
        Long spaceId = data;
        if (spaceId == null) {
            if (this.callback != null) {
                this.callback.onException("2012", "data error");
            }
            return;
        }
        Map<String, String> extension = new HashMap();
        extension.put("newCSpaceIdIM", String.valueOf(spaceId));
        // The map passed here holds exactly one entry, e.g. id 42 becomes "newCSpaceIdIM" -> "42".
        this.conversation.updateExtensionByKeys(extension);
        if (this.callback != null) {
            this.callback.onDataReceived(String.valueOf(spaceId));
        }
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        if (this.callback != null) {
            this.callback.onException(errorCode, errorMsg);
        }
    }
}
