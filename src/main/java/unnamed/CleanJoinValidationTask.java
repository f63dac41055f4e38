/*
 * Asks the group validation service to clean join-group validations for one application id on the
 * owner's side. The reply is routed through a CleanJoinValidationResultConverter.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLGroupValidationService;

import java.util.concurrent.Executor;

final class CleanJoinValidationTask extends RpcTask {
    final ConversationServiceImpl owner;
    final long applyId;

    CleanJoinValidationTask(ConversationServiceImpl owner, Callback callback, boolean complete, Executor executor,
            long applyId) {
        super(callback, false, executor);
        this.owner = owner;
        this.applyId = applyId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object ctx, Callback callback) {
        CleanJoinValidationResultConverter idlCallback = new CleanJoinValidationResultConverter(this, callback);
        // The converter gets this task and the callback handed to onExecuteRpc, not the one given
        // to the constructor.
        ServiceLocator.getService(IDLGroupValidationService.class).cleanJoinGroupValidationByOwner(this.applyId, idlCallback);
    }
}
