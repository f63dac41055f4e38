/*
 * Reports one ding's send status change as old and new integer codes, both boxed.
 */
package unnamed;

import com.selrovel.idl.FieldId;

/**
 * IDL push message: the send status of a sent ding changed.
 */
public class DingSendStatusMessage {
    @FieldId(a = 1)
    public Long dingId;
    @FieldId(a = 2)
    public Integer oldStatus;
    @FieldId(a = 3)
    public Integer newStatus;
}
