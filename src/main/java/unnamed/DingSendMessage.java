/*
 * Wraps the sent ding as a full DingModel in IDL field 1.
 */
package unnamed;

import com.selrovel.idl.FieldId;

/**
 * IDL push message: a ding the user sent from another device.
 */
public class DingSendMessage {
    @FieldId(a = 1)
    public DingModel dingModel;
}
