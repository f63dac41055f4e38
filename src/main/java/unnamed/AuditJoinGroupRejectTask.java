/*
 * Sends the same join-group audit call as the accept path, but with status 2 and no message model.
 * The reply goes through a DeleteJoinGroupCallback that wraps the callback handed to onExecuteRpc.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLGroupValidationService;
import com.alibaba.wukong.idl.im.models.AuditJoinGroupStatusModel;

import java.util.concurrent.Executor;

final class AuditJoinGroupRejectTask extends RpcTask {
    final ConversationServiceImpl owner;
    final String conversationId;
    final long applyId;

    AuditJoinGroupRejectTask(ConversationServiceImpl owner, Callback callback, boolean complete, Executor executor,
            String conversationId, long applyId) {
        super(callback, false, executor);
        this.owner = owner;
        this.conversationId = conversationId;
        this.applyId = applyId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object ctx, Callback callback) {

        DeleteJoinGroupCallback idlCallback = new DeleteJoinGroupCallback(this, callback);
        AuditJoinGroupStatusModel model = new AuditJoinGroupStatusModel();
        model.conversationId = this.conversationId;
        model.applyId = this.applyId;
        model.status = 2;

        // Passing null as the send model means only the status model is sent, unlike the accept
        // path, which builds and attaches a message.
        ServiceLocator.getService(IDLGroupValidationService.class).auditJoinGroupStatus(model, null, idlCallback);
    }
}
