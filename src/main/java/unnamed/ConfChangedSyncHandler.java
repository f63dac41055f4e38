/*
 * Receives ConfChangedModel batches under whatever sync type the caller passes in, acknowledges
 * them, and dispatches each non-null model to BigShowManager under that same type.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ConfChangedModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

/**
 * 确认收到的推送，并逐条分发给 BigShowManager
 */
public final class ConfChangedSyncHandler extends SyncDataHandler<ConfChangedModel> {

    private int syncType;

    public ConfChangedSyncHandler(int type) {
        super(type, ConfChangedModel.class);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        // Kept so that dispatch uses the same type the handler was registered with.
        syncType = type;
    }

    @Override
    public final void onReceived(List<ConfChangedModel> confChanges, SyncAck syncAck) {
        // Acknowledged before processing, so a failure during dispatch does not hold back the
        // acknowledgement.
        syncAck.success();
        if (confChanges != null) {
            for (ConfChangedModel model : confChanges) {
                if (model != null) {
                    BigShowManager.getInstance().dispatch(syncType, model, 0, null);
                }
            }
        }
    }

}
