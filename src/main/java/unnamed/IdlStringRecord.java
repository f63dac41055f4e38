/*
 * Record of seven nullable fields, six Strings and the Integer level, tagged 1 to 7 by @FieldId
 * and set through decode, whose case numbers match those ids.
 */
package unnamed;

import com.alibaba.Disappear;
import com.selrovel.idl.FieldId;

public final class IdlStringRecord implements Decodable
{
    public IdlStringRecord() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @FieldId(a = 1)
    public String code;
    @FieldId(a = 2)
    public String message;
    @FieldId(a = 3)
    public String detail;
    @FieldId(a = 4)
    public Integer level;
    @FieldId(a = 5)
    public String source;
    @FieldId(a = 6)
    public String target;
    @FieldId(a = 7)
    public String extra;
    
    @Override
    public final void decode(final int index, final Object value) {
        switch (index) {
            case 1: {
                this.code = (String)value;
                break;
            }
            case 2: {
                this.message = (String)value;
                break;
            }
            case 3: {
                this.detail = (String)value;
                break;
            }
            case 4: {
                this.level = (Integer)value;
                break;
            }
            case 5: {
                this.source = (String)value;
                break;
            }
            case 6: {
                this.target = (String)value;
                break;
            }
            case 7: {
                this.extra = (String)value;
                break;
            }
        }
    }
}
