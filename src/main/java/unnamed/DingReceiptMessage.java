/*
 * Gives the ding id and its current unconfirmed-receiver count, as IDL fields 1 and 2.
 */
package unnamed;

import com.selrovel.idl.FieldId;

/**
 * IDL push message: receivers confirmed a sent ding; how many have not yet.
 */
public class DingReceiptMessage {
    @FieldId(a = 1)
    public Long dingId;
    @FieldId(a = 2)
    public Integer unconfirmedCount;
}
