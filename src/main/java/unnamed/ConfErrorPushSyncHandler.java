/*
 * Processes pushed ConfErrorPushModle batches for the sync type given to the constructor. Each
 * batch is acknowledged, then every non-null entry is dispatched to BigShowManager with that type.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ConfErrorPushModle;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

/**
 * 确认收到的推送，并逐条分发给 BigShowManager
 */
public final class ConfErrorPushSyncHandler extends SyncDataHandler<ConfErrorPushModle> {

    private int syncType;

    public ConfErrorPushSyncHandler(int type) {
        super(type, ConfErrorPushModle.class);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        // The same value is given to the superclass registration and used for every dispatch.
        syncType = type;
    }

    @Override
    public final void onReceived(List<ConfErrorPushModle> confErrorPushModles, SyncAck syncAck) {
        // Acknowledges before the null check and the loop, so null or empty batches are
        // acknowledged too.
        syncAck.success();
        if (confErrorPushModles != null) {
            for (ConfErrorPushModle model : confErrorPushModles) {
                if (model != null) {
                    BigShowManager.getInstance().dispatch(syncType, model, 0, null);
                }
            }
        }
    }

}
