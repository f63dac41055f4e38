/*
 * Carries total and remaining quota as boxed integers; either may be null.
 */
package unnamed;

import com.selrovel.idl.FieldId;

/**
 * IDL push message: the user's ding quota.
 */
public class DingQuotaMessage {
    @FieldId(a = 1)
    public Integer totalQuota;
    @FieldId(a = 2)
    public Integer remainQuota;
}
