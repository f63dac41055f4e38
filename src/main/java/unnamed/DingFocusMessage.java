/*
 * focus is a boxed Boolean, so besides true or false it can be null.
 */
package unnamed;

import com.selrovel.idl.FieldId;

/**
 * IDL push message: a ding was starred or unstarred.
 */
public class DingFocusMessage {
    @FieldId(a = 1)
    public Long dingId;
    @FieldId(a = 2)
    public Boolean focus;
}
