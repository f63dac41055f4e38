/*
 * Removes members from a conversation on the server and sends a system message with the request.
 * onExecuteRpc marks the message as system-created, builds its send model, and checks the
 * conversation id and member list. It then traces the call with a RemoveMembersConverter's mid and
 * calls the conversation service through that converter.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.List;
import java.util.concurrent.Executor;

final class RemoveMembersTask extends RpcTask {
    final ConversationServiceImpl owner;
    final Message message;
    final String conversationId;
    final List members;

    RemoveMembersTask(ConversationServiceImpl owner, Callback callback, boolean complete, Executor executor,
            Message message, String conversationId, List members) {
        super(callback, false, executor);
        this.owner = owner;
        this.message = message;
        this.conversationId = conversationId;
        this.members = members;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object ctx, Callback callback) {
        // This changes the caller's message object itself, and it happens even when the checks
        // below reject the request.
        MessageHelper.setCreatorType((MessageImpl) this.message, Message.CreatorType.SYSTEM);
        ConversationRpc remote = IMModule.getInstance().getConversationRpc();
        String cid = this.conversationId;
        List openIdList = this.members;
        Boolean sync = true;

        MessageImpl msgimpl = (MessageImpl) this.message;
        ConversationContext.ensureInit();
        ConversationContext.ensureLogin();
        // The send model is built before the checks, so ensureLogin and buildSendModel run even
        // for an empty id or member list.
        SendMessageModel msgModel = MessageHelper.buildSendModel(msgimpl);
        if (TextUtils.isEmpty(cid)) {
            callback.onException("101002", "101002 conversation id is empty");
        } else if (null == openIdList || openIdList.size() == 0) {
            callback.onException("101002", "101002 openid is empty");
        } else {
            // A null model is passed on as it is; the id is set only when a model exists.
            if (null != msgModel) {
                msgModel.conversationId = cid;
            }
            ResultConverter idlCallback = new RemoveMembersConverter(remote, callback);
            // The trace records the converter's mid before the request is sent.
            RpcTracer.trace("[TAG] ConvRpc", "[RPC] removeMember", idlCallback.getMid());
            ServiceLocator.getService(IDLConversationService.class).removeMembers(cid, openIdList, sync,
                    msgModel, idlCallback);
        }
    }
}
