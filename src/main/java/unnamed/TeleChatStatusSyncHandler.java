/*
 * Consumes TeleChatStatusChangedModel batches pushed under the fixed TELE_CHAT_STATUS topic. It
 * acknowledges each batch and forwards every non-null change to BigShowManager tagged with that
 * topic.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.TeleChatStatusChangedModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

/**
 * 确认收到的推送，并逐条分发给 BigShowManager
 */
public final class TeleChatStatusSyncHandler extends SyncDataHandler<TeleChatStatusChangedModel> {

    private int syncType;


    public TeleChatStatusSyncHandler(int type) {
        super(TeleConfSyncRegistrar.TELE_CHAT_STATUS, TeleChatStatusChangedModel.class);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        // Dispatch uses this fixed topic, the same one given to the superclass.
        syncType = TeleConfSyncRegistrar.TELE_CHAT_STATUS;
    }

    @Override
    public final void onReceived(List<TeleChatStatusChangedModel> changedModelList, SyncAck syncAck) {
        // Acknowledged up front, so errors raised later while dispatching do not hold back the
        // acknowledgement.
        syncAck.success();
        if (changedModelList != null) {
            for (TeleChatStatusChangedModel model : changedModelList) {
                if (model != null) {
                    BigShowManager.getInstance().dispatch(syncType, model, 0, null);
                }
            }
        }
    }

}
