/*
 * Result handler that maps an IdlTimedTokenRecord result to a RedEnvelopGoodTimeObject through
 * fromIDL for the DataListener given to the MappingResultHandler base. The RedPacketManager is
 * kept in a field.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.redpackets.models.RedEnvelopGoodTimeObject;

public final class GoodTimeHandler extends MappingResultHandler<IdlTimedTokenRecord, RedEnvelopGoodTimeObject>
{
    final RedPacketManager manager;

    public GoodTimeHandler(final RedPacketManager redPacketManager, final DataListener dataListener) {
        super(dataListener);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.manager = redPacketManager;
    }
    
    @Override
    public final Object convert(final Object o) {
        return RedEnvelopGoodTimeObject.fromIDL((IdlTimedTokenRecord)o);
    }
}
