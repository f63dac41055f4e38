/*
 * Record of eight nullable boxed fields, numbered 1 to 8 by @FieldId and filled one at a time by
 * decode. Each case number matches the @FieldId on the field it assigns.
 */
package unnamed;

import com.alibaba.Disappear;
import com.selrovel.idl.FieldId;

public final class IdlOrderRecord implements Decodable
{
    public IdlOrderRecord() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    /**
     * All fields start null and stay null until decode receives their index.
     */
    @FieldId(a = 1)
    public Long startTime;
    @FieldId(a = 2)
    public String ownerName;
    @FieldId(a = 3)
    public String ownerAvatar;
    @FieldId(a = 4)
    public Integer itemCount;
    @FieldId(a = 5)
    public Long endTime;
    @FieldId(a = 6)
    public Long sendTime;
    @FieldId(a = 7)
    public Long modifiedTime;
    @FieldId(a = 8)
    public Boolean finished;
    
    @Override
    public final void decode(final int index, final Object value) {
        switch (index) {
            case 1: {
                this.startTime = (Long)value;
                break;
            }
            case 2: {
                this.ownerName = (String)value;
                break;
            }
            case 3: {
                this.ownerAvatar = (String)value;
                break;
            }
            case 4: {
                this.itemCount = (Integer)value;
                break;
            }
            case 5: {
                this.endTime = (Long)value;
                break;
            }
            case 6: {
                this.sendTime = (Long)value;
                break;
            }
            case 7: {
                this.modifiedTime = (Long)value;
                break;
            }
            case 8: {
                this.finished = (Boolean)value;
                break;
            }
        }
    }
}
