package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLGroupValidationService;

import java.util.concurrent.Executor;

/**
 * The signed-in user applies to join a group; the callback gets null once the owner has it.
 */
final class VoidResultTask extends RpcTask {
    final String conversationId;
    final String reason;

    VoidResultTask(Callback callback, Executor executor, String conversationId, String reason) {
        super(callback, false, executor);
        this.conversationId = conversationId;
        this.reason = reason;
    }

    @Override
    public void onExecuteRpc(Object ctx, Callback callback) {
        ServiceLocator.getService(IDLGroupValidationService.class)
                .applyJoinGroup(conversationId, reason, new VoidResultConverter(this, callback));
    }
}
