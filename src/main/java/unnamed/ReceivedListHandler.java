/*
 * Result handler converting a PickResultModel result into a RedPacketsReceivedListObject through
 * fromIDL for the DataListener passed to the MappingResultHandler base. The RedPacketManager given
 * to the constructor is kept in manager.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsReceivedListObject;

public final class ReceivedListHandler extends MappingResultHandler<PickResultModel, RedPacketsReceivedListObject>
{
    final RedPacketManager manager;

    public ReceivedListHandler(final RedPacketManager redPacketManager, final DataListener dataListener) {
        super(dataListener);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.manager = redPacketManager;
    }
    
    @Override
    public final Object convert(final Object o) {
        return RedPacketsReceivedListObject.fromIDL((PickResultModel)o);
    }
}
