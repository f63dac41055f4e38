/*
 * Result handler that turns a FlowRecord result into a RedPacketsClusterObject for the
 * DataListener passed to the MappingResultHandler base, keeping a RedPacketManager reference
 * alongside.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;

final class ClusterObjectHandler extends MappingResultHandler<FlowRecord, RedPacketsClusterObject>
{
    final RedPacketManager manager;

    /**
     * The listener is handed to the base class; only the manager reference is kept here.
     */
    ClusterObjectHandler(final RedPacketManager redPacketManager, final DataListener dataListener) {
        super(dataListener);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.manager = redPacketManager;
    }
    
    /**
     * Maps the FlowRecord result with RedPacketsClusterObject.fromIDL; a result of any other type
     * throws ClassCastException.
     */
    @Override
    public final Object convert(final Object o) {
        return RedPacketsClusterObject.fromIDL((FlowRecord)o);
    }
}
