/*
 * Lists the affected ding ids with the old and new overall status, the user's own new status and
 * the operator's uid.
 */
package unnamed;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * IDL push message: dings were finished or reopened, and by whom.
 */
public class DingFinishStatusMessage {
    @FieldId(a = 1)
    public List<Long> dingIds;
    @FieldId(a = 2)
    public Integer oldStatus;
    @FieldId(a = 3)
    public Integer currentStatus;
    @FieldId(a = 4)
    public Integer selfCurrentStatus;
    @FieldId(a = 5)
    public Long operatorUid;
}
