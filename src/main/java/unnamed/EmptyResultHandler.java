/*
 * Holds a RedPacketManager and hands the DataListener to its base. convert returns its argument
 * cast to Void, so null passes and a non-Void object throws ClassCastException.
 */
package unnamed;

import com.alibaba.Disappear;

public final class EmptyResultHandler extends MappingResultHandler<Void, Void>
{
    final RedPacketManager manager;

    public EmptyResultHandler(final RedPacketManager redPacketManager, final DataListener dataListener) {
        super(dataListener);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.manager = redPacketManager;
    }
    
    @Override
    public final Object convert(final Object o) {
        return (Void)o;
    }
}
