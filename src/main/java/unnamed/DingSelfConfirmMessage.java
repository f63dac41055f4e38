/*
 * Carries just the id of the ding the user confirmed.
 */
package unnamed;

import com.selrovel.idl.FieldId;

/**
 * IDL push message: the user confirmed a ding elsewhere (by phone call).
 */
public class DingSelfConfirmMessage {
    @FieldId(a = 1)
    public Long dingId;
}
