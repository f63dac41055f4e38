/*
 * A single string field, IDL field 1, holds the guide page address.
 */
package unnamed;

import com.selrovel.idl.FieldId;

/**
 * IDL push message: the address of the ding guide page.
 */
public class DingGuideUrlMessage {
    @FieldId(a = 1)
    public String url;
}
