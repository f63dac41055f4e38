/*
 * Only the completed ding's id is sent, as IDL field 1.
 */
package unnamed;

import com.selrovel.idl.FieldId;

/**
 * IDL push message: a ding was completed.
 */
public class DingCompletedMessage {
    @FieldId(a = 1)
    public Long dingId;
}
