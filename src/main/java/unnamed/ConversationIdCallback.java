/*
 * Takes a space id delivered for the conversation named in the request. It starts an asynchronous
 * lookup of that conversation through the IM ConversationService, using a ConversationCallback
 * that carries the id. It then immediately reports the id as a string to the optional downstream
 * callback. A null id yields error "2012" "data error" and no lookup, and exceptions pass straight
 * through.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

final class ConversationIdCallback implements DataCallback<Long> {
    final DataCallback callback;
    final ConversationInfo request;

    ConversationIdCallback(DataCallback callback, ConversationInfo request) {
        this.callback = callback;
        this.request = request;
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
        IMEngine.getIMService(ConversationService.class).getConversation(new ConversationCallback(this, spaceId), this.request.conversationId);
        // The downstream callback fires right after the lookup is started, without waiting for
        // ConversationCallback to complete.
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
