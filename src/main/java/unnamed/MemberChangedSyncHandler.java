/*
 * Receives pushed MemberChangedModel batches for the sync type supplied at construction,
 * acknowledges them, and dispatches each non-null model to BigShowManager under that type.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.MemberChangedModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

/**
 * 确认收到的推送，并逐条分发给 BigShowManager
 */
public final class MemberChangedSyncHandler extends SyncDataHandler<MemberChangedModel> {

    private int syncType;

    public MemberChangedSyncHandler(int type) {
        super(type, MemberChangedModel.class);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        // Stored so that every dispatch reuses the registration type.
        syncType = type;
    }

    @Override
    public final void onReceived(List<MemberChangedModel> memberChangedModels, SyncAck syncAck) {
        // The acknowledgement is sent before processing, so a dispatch that throws still leaves
        // the batch acknowledged.
        syncAck.success();
        if (memberChangedModels != null) {
            for (MemberChangedModel model : memberChangedModels) {
                if (model != null) {
                    BigShowManager.getInstance().dispatch(syncType, model, 0, null);
                }
            }
        }
    }

}
