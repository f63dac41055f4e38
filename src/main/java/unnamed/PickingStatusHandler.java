/*
 * Result handler converting a PickingStatusModel result into a RedPacketsClusterPickingStatus
 * through fromIDL for the DataListener held by the MappingResultHandler base. A result of another
 * type makes convert throw ClassCastException.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterPickingStatus;

final class PickingStatusHandler extends MappingResultHandler<PickingStatusModel, RedPacketsClusterPickingStatus>
{
    final RedPacketManager manager;

    PickingStatusHandler(final RedPacketManager redPacketManager, final DataListener dataListener) {
        super(dataListener);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.manager = redPacketManager;
    }
    
    @Override
    public final Object convert(final Object o) {
        return RedPacketsClusterPickingStatus.fromIDL((PickingStatusModel)o);
    }
}
