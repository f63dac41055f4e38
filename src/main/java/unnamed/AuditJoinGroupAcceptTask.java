/*
 * Sends an audit of a join-group application to the group validation service with status 1, and
 * attaches a message built from the supplied Message and bound to the target conversation. The
 * task keeps the conversation id, application id and message from construction. onExecuteRpc
 * builds both models and hands the reply to an AuditJoinGroupAcceptCallback that wraps the
 * callback it was given.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLGroupValidationService;
import com.alibaba.wukong.idl.im.models.AuditJoinGroupStatusModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.concurrent.Executor;

final class AuditJoinGroupAcceptTask extends RpcTask {
    final ConversationServiceImpl owner;
    final String conversationId;
    final long applyId;
    final Message message;

    AuditJoinGroupAcceptTask(ConversationServiceImpl owner, Callback callback, boolean complete, Executor executor,
            String conversationId, long applyId, Message message) {
        super(callback, false, executor);
        this.owner = owner;
        this.conversationId = conversationId;
        this.applyId = applyId;
        this.message = message;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object ctx, Callback callback) {

        AuditJoinGroupAcceptCallback idlCallback = new AuditJoinGroupAcceptCallback(this, callback);

        AuditJoinGroupStatusModel model = new AuditJoinGroupStatusModel();
        model.conversationId = this.conversationId;
        model.applyId = this.applyId;
        model.status = 1;

        // The message is cast to MessageImpl, so a Message of any other implementation fails here
        // with ClassCastException before any request is made.
        MessageImpl msg = (MessageImpl) message;
        // Both context checks run before buildSendModel, so the send model is built only after
        // they return.
        ConversationContext.ensureInit();
        ConversationContext.ensureLogin();
        SendMessageModel sendMessageModel = MessageHelper.buildSendModel(msg);
        // Sets the send model's conversation id to this task's id, which ties the attached message
        // to the conversation being audited.
        sendMessageModel.conversationId = this.conversationId;

        ServiceLocator.getService(IDLGroupValidationService.class)
                .auditJoinGroupStatus(model, sendMessageModel, idlCallback);
    }
}
