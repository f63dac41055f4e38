/*
 * Pairs the full ding model with the user's confirmation status, a separate boxed integer.
 */
package unnamed;

import com.selrovel.idl.FieldId;

/**
 * IDL push message: a ding created or sent again, with the user's confirmation status.
 */
public class DingPayload {
    @FieldId(a = 1)
    public DingModel dingModel;
    @FieldId(a = 2)
    public Integer confirmStatus;
}
