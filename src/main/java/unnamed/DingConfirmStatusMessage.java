/*
 * Both fields are boxed and so may be null; newStatus carries the status as an integer.
 */
package unnamed;

import com.selrovel.idl.FieldId;

/**
 * IDL push message: the user's confirmation status of a ding changed.
 */
public class DingConfirmStatusMessage {
    @FieldId(a = 1)
    public Long dingId;
    @FieldId(a = 2)
    public Integer newStatus;
}
