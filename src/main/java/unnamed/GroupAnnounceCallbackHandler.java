/*
 * Callback handler for an EmotionIdlResult; it hands the supplied callback to the CallbackHandler
 * base and keeps a reference to its manager.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * 标准回调处理者.
 */
final class GroupAnnounceCallbackHandler extends CallbackHandler<EmotionIdlResult> {

    final GroupAnnounceManager manager;

    GroupAnnounceCallbackHandler(GroupAnnounceManager manager, DataCallback<EmotionIdlResult> callback) {
        super(callback);
        this.manager = manager;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
}
