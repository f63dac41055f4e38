/*
 * Asks the registered CSpaceIService to forward a SpaceDo to the target conversation. A
 * CallbackHandler passes the resulting SpaceDo to the caller's callback.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Conversation;

/**
 * Copies a space file into the space of the target conversation; the callback gets the copy.
 */
final class SpaceForwardRequest {
    final Context context;
    final Conversation target;
    final SpaceDo spaceDo;
    final DataCallback callback;

    SpaceForwardRequest(Context context, Conversation target, SpaceDo spaceDo, DataCallback callback) {
        this.context = context;
        this.target = target;
        this.spaceDo = spaceDo;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    void execute() {
        // A null target sends a null conversation id. The raw callback type is why the unchecked
        // warning is suppressed.
        ServiceLocator.getService(CSpaceIService.class).forward(spaceDo, target == null ? null : target.conversationId(),
                new CallbackHandler<SpaceDo>(callback) {
                });
    }
}
