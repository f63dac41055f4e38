/*
 * Runs the group validation service's applyJoinGroup RPC as an RpcTask. onExecuteRpc sends the
 * conversation id and reason, and ApplyJoinGroupConverter turns the empty answer into null for the
 * callback.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLGroupValidationService;

import java.util.concurrent.Executor;

/**
 * The signed-in user applies to join a group; the callback gets null once the owner has it.
 */
final class ApplyJoinGroupTask extends RpcTask {
    final String conversationId;
    final String reason;

    ApplyJoinGroupTask(Callback callback, Executor executor, String conversationId, String reason) {
        super(callback, false, executor);
        this.conversationId = conversationId;
        this.reason = reason;
    }

    @Override
    public void onExecuteRpc(Object ctx, Callback callback) {
        // The service is looked up on every execution rather than cached; the converter wraps the
        // callback that RpcTask passes in.
        ServiceLocator.getService(IDLGroupValidationService.class)
                .applyJoinGroup(conversationId, reason, new ApplyJoinGroupConverter(this, callback));
    }
}
