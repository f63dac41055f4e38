/*
 * Receives the space id for an encrypted conversation and records it in the conversation's
 * extension under the caller-given key. It then passes the id as a string to the optional
 * callback. A null id is logged with code "10607" and reported as "10607" "data error". Exceptions
 * are logged with their own code and forwarded.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Conversation;

import java.util.HashMap;
import java.util.Map;

final class EncryConversationSpaceCallback implements DataCallback<Long> {
    final DataCallback callback;
    final String key;
    final Conversation conversation;

    EncryConversationSpaceCallback(DataCallback callback, String key, Conversation conversation) {
        this.callback = callback;
        this.key = key;
        this.conversation = conversation;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Long spaceId) {
        if (spaceId == null) {
            Logger.log("CSpace", ActivityRunner.TAG, TicketErrorFormatter.format("checkEncryConversationSpace", "10607", "spaceId is null ", null));
            if (this.callback != null) {
                this.callback.onException("10607", "data error");
                return;
            }
            return;
        }
        // An empty or null key skips the extension update but still delivers the id; e.g. key ""
        // with id 7 only yields "7" downstream.
        if (!TextUtils.isEmpty(this.key)) {
            Map<String, String> extension = new HashMap();
            extension.put(this.key, String.valueOf(spaceId));
            this.conversation.updateExtensionByKeys(extension);
        }
        if (this.callback != null) {
            this.callback.onDataReceived(String.valueOf(spaceId));
        }
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        // Logged before forwarding, so the failure is recorded even when no callback is set.
        Logger.log("CSpace", ActivityRunner.TAG, TicketErrorFormatter.format("checkEncryConversationSpace", errorCode, errorMsg, null));
        if (this.callback != null) {
            this.callback.onException(errorCode, errorMsg);
        }
    }
}
