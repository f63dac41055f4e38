/*
 * Runs one RPC that asks the group validation service about a conversation. The task keeps the
 * conversation id, and when RpcTask executes it, the request goes out with a converter that turns
 * the reply into the callback's result.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLGroupValidationService;

import java.util.concurrent.Executor;

/**
 * Asks whether the signed-in user applied to join the group recently; the callback gets a Boolean.
 */
final class HasApplyJoinGroupRecentlyTask extends RpcTask {
    final String conversationId;

    HasApplyJoinGroupRecentlyTask(Callback callback, Executor executor, String conversationId) {
        super(callback, false, executor);
        this.conversationId = conversationId;
    }

    @Override
    public void onExecuteRpc(Object ctx, Callback callback) {
        // The service is looked up on every execution instead of being cached in the task.
        ServiceLocator.getService(IDLGroupValidationService.class)
                .hasApplyJoinGroupRecently(conversationId, new HasApplyJoinGroupRecentlyConverter(this, callback));
    }
}
