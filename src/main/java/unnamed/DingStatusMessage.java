/*
 * One change covers several dings: every id in dingIds moves from oldStatus to newStatus.
 */
package unnamed;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * IDL push message: the operation status of dings changed.
 */
public class DingStatusMessage {
    @FieldId(a = 1)
    public List<Long> dingIds;
    @FieldId(a = 2)
    public Integer oldStatus;
    @FieldId(a = 3)
    public Integer newStatus;
}
