/*
 * Two-field record, a Long timestamp with @FieldId 1 and a String token with @FieldId 2, set
 * through decode. Other indexes are ignored, and a mistyped value throws ClassCastException.
 */
package unnamed;

import com.alibaba.Disappear;
import com.selrovel.idl.FieldId;

public final class IdlTimedTokenRecord implements Decodable
{
    public IdlTimedTokenRecord() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @FieldId(a = 1)
    public Long timestamp;
    @FieldId(a = 2)
    public String token;
    
    @Override
    public final void decode(final int index, final Object value) {
        switch (index) {
            case 1: {
                this.timestamp = (Long)value;
                break;
            }
            case 2: {
                this.token = (String)value;
                break;
            }
        }
    }
}
