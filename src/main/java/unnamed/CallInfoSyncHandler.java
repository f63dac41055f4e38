/*
 * Takes CallInfoModel batches from the sync channel under the fixed CALL_INFO topic, acknowledges
 * them, and dispatches each non-null entry to BigShowManager with that topic.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.CallInfoModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

/**
 * 确认收到的推送，并逐条分发给 BigShowManager
 */
public final class CallInfoSyncHandler extends SyncDataHandler<CallInfoModel> {

    private int syncType;

    public CallInfoSyncHandler(int type) {
        super(TeleConfSyncRegistrar.CALL_INFO, CallInfoModel.class);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        syncType = TeleConfSyncRegistrar.CALL_INFO;
    }

    @Override
    public final void onReceived(List<CallInfoModel> callInfoModels, SyncAck syncAck) {
        // Acknowledgement comes before the loop and before any null check, so even a null batch is
        // acknowledged.
        syncAck.success();
        if (callInfoModels != null) {
            for (CallInfoModel model : callInfoModels) {
                if (model != null) {
                    // Every item is dispatched with the same topic, 0 and null; null entries are
                    // skipped.
                    BigShowManager.getInstance().dispatch(syncType, model, 0, null);
                }
            }
        }
    }

}
