/*
 * Requests a verification code for a conversation from the conversation service. An empty
 * conversation id fails at once with 101002. Otherwise the call is traced with the converter's mid
 * and sent, and the reply goes through a VerifyCodeConverter built from ConversationRpc and the
 * callback.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

final class VerifyCodeTask extends RpcTask {
    final ConversationServiceImpl owner;
    final String conversationId;

    VerifyCodeTask(ConversationServiceImpl owner, Callback callback, boolean complete, Executor executor,
            String conversationId) {
        super(callback, false, executor);
        this.owner = owner;
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object ctx, Callback callback) {
        ConversationRpc remote = IMModule.getInstance().getConversationRpc();
        String cid = this.conversationId;
        // TextUtils.isEmpty treats null and "" alike, so both fail without a request.
        if (TextUtils.isEmpty(cid)) {
            // The code and the reason are both "101002", with no further text.
            callback.onException("101002", "101002");
        } else {
            ResultConverter idlCallback = new VerifyCodeConverter(remote, callback);
            RpcTracer.trace("[TAG] ConvRpc", "[RPC] verifyCode", idlCallback.getMid());
            ServiceLocator.getService(IDLConversationService.class).verifyCode(cid, idlCallback);
        }
    }
}
