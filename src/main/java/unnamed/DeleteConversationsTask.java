/*
 * Deletes conversations on the server and, once the call succeeds, removes them and their messages
 * from the local caches. onExecuteRpc sends the id list through ConversationRpc with the task's
 * callback. onAfterRpc then does the local cleanup.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;

import java.util.Arrays;
import java.util.concurrent.Executor;

final class DeleteConversationsTask extends RpcTask {
    final ConversationServiceImpl owner;
    final String[] cids;

    DeleteConversationsTask(ConversationServiceImpl owner, Callback callback, boolean complete, Executor executor,
            String[] cids) {
        super(callback, true, executor);
        this.owner = owner;
        this.cids = cids;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object ctx, Callback callback) {
        ConversationRpc remote = IMModule.getInstance().getConversationRpc();
        remote.deleteConversations(Arrays.asList(this.cids), callback);
    }

    @Override
    public final RpcResult onAfterRpc(RpcResult rpcResult) {
        // A failed request leaves both caches untouched, so local data is removed only after the
        // server reports success.
        if (rpcResult.success) {
            IMModule.getInstance().getConversationCache().deleteConversations(this.cids);

            // Messages are removed one conversation at a time, with one deleteByCid call for each
            // entry in cids.
            for (String cid : this.cids) {
                IMModule.getInstance().getMessageCache().deleteByCid(cid);
            }
        }
        return rpcResult;
    }
}
