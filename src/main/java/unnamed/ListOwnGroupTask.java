/*
 * Lists the groups the current user owns and marks them as owned in the conversation cache.
 * onExecuteRpc rejects a non-positive count with 101002; otherwise it calls the conversation
 * service with a ListOwnGroupCallback. onAfterRpc takes a successful result, gathers its
 * conversation ids and records them against the current user id.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 拿我的群
 */
final class ListOwnGroupTask extends RpcTask {
    final ConversationServiceImpl owner;
    final int count;

    ListOwnGroupTask(ConversationServiceImpl owner, Callback callback, boolean complete, Executor executor,
            int count) {
        super(callback, true, executor);
        this.owner = owner;
        this.count = count;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object ctx, Callback callback) {
        ConversationRpc remote = IMModule.getInstance().getConversationRpc();
        // The check comes after ConversationRpc is fetched but before any request, so a count of 0
        // or -1 fails without a server call.
        if (this.count <= 0) {
            callback.onException("101002", "PARAMETER_ERR count must > 0");
        } else {
            ListOwnGroupCallback idlCallback = new ListOwnGroupCallback(remote, callback);
            ServiceLocator.getService(IDLConversationService.class).listOwnGroup(this.count, idlCallback);
        }
    }

    @Override
    public final RpcResult onAfterRpc(RpcResult rpcResult) {
        // Only a successful, non-null result is processed; the result is returned unchanged either
        // way.
        if (rpcResult.success && null != rpcResult.result) {
            @SuppressWarnings("unchecked")
            List<ConversationImpl> convList = (List<ConversationImpl>) rpcResult.result;

            List<String> cids = new ArrayList<String>();
            for (ConversationImpl conv : convList) {
                // Skips null entries and empty ids, so the list [c1, null, ""] yields just [c1].
                if (null != conv && !TextUtils.isEmpty(conv.mCid)) {
                    cids.add(conv.mCid);
                }
            }

            // With no usable ids, the cache is not touched.
            if (!cids.isEmpty()) {
                ConversationCache cache = IMModule.getInstance().getConversationCache();
                // Must run before currentUserId, because the owned marks are tied to that uid.
                ConversationContext.ensureInit();
                cache.markOwnGroups(cids.toArray(new String[cids.size()]),
                        ConversationContext.currentUserId());
            }
        }
        return rpcResult;
    }
}
