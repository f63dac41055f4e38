/*
 * Receives batches of ApmtChangedModel pushed by the sync channel under the fixed APMT_CHANGED
 * topic. It acknowledges each batch at once and forwards every non-null item to BigShowManager,
 * tagged with that topic.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ApmtChangedModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

/**
 * 确认收到的推送，并逐条分发给 BigShowManager
 */
public final class ApmtChangedSyncHandler extends SyncDataHandler<ApmtChangedModel> {

    private int syncType;

    public ApmtChangedSyncHandler(int type) {
        super(TeleConfSyncRegistrar.APMT_CHANGED, ApmtChangedModel.class);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        syncType = TeleConfSyncRegistrar.APMT_CHANGED;
    }

    @Override
    public final void onReceived(List<ApmtChangedModel> confApmtChangedModles, SyncAck syncAck) {
        // The batch is acknowledged before any item is dispatched, so an exception thrown while
        // dispatching does not hold back the acknowledgement.
        syncAck.success();
        if (confApmtChangedModles != null) {
            for (ApmtChangedModel model : confApmtChangedModles) {
                if (model != null) {
                    BigShowManager.getInstance().dispatch(syncType, model, 0, null);
                }
            }
        }
    }

}
