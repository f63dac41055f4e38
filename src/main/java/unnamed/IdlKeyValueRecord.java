/*
 * Record of three nullable String fields, key, value and type, filled by decode, where each case
 * number matches the field's @FieldId.
 */
package unnamed;

import com.alibaba.Disappear;
import com.selrovel.idl.FieldId;

public final class IdlKeyValueRecord implements Decodable
{
    public IdlKeyValueRecord() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @FieldId(a = 1)
    public String key;
    @FieldId(a = 2)
    public String value;
    @FieldId(a = 3)
    public String type;
    
    @Override
    public final void decode(final int index, final Object value) {
        switch (index) {
            case 1: {
                this.key = (String)value;
                break;
            }
            case 2: {
                // this. is required here because the parameter named value hides the field of the
                // same name.
                this.value = (String)value;
                break;
            }
            case 3: {
                this.type = (String)value;
                break;
            }
        }
    }
}
