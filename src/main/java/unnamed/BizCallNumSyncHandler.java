/*
 * Acknowledges each pushed batch of BizCallNumModel received under the fixed BIZ_CALL_NUM topic.
 * Each non-null item is then passed to BigShowManager.dispatch with that topic.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.BizCallNumModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

/**
 * 确认收到的推送，并逐条分发给 BigShowManager
 */
public final class BizCallNumSyncHandler extends SyncDataHandler<BizCallNumModel> {
    private int syncType;

    public BizCallNumSyncHandler(int type) {
        super(TeleConfSyncRegistrar.BIZ_CALL_NUM, BizCallNumModel.class);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        syncType = TeleConfSyncRegistrar.BIZ_CALL_NUM;
    }

    @Override
    public final void onReceived(List<BizCallNumModel> bizCallNums, SyncAck syncAck) {
        // The acknowledgement is sent first, so the whole batch counts as received even if a later
        // dispatch fails.
        syncAck.success();
        if (bizCallNums != null) {
            for (BizCallNumModel model : bizCallNums) {
                if (model != null) {
                    // A null list and null entries are skipped; the trailing 0 and null arguments
                    // are the same for every item.
                    BigShowManager.getInstance().dispatch(syncType, model, 0, null);
                }
            }
        }
    }


}
