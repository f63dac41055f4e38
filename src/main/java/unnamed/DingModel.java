/*
 * Mirrors the server's ding as eleven boxed fields keyed by IDL field numbers 1 to 11; any of them
 * can be null when not set, so readers must check before unboxing.
 */
package unnamed;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * IDL model: a ding as the server sends it.
 */
public class DingModel {
    @FieldId(a = 1)
    public Long dingId;
    @FieldId(a = 2)
    public Integer identity;
    @FieldId(a = 3)
    public Integer confirmStatus;
    @FieldId(a = 4)
    public List<Long> receiverIds;
    @FieldId(a = 5)
    public Long deadline;
    @FieldId(a = 6)
    public Long taskRemindTime;
    @FieldId(a = 7)
    public String content;
    @FieldId(a = 8)
    public Integer unconfirmedCount;
    @FieldId(a = 9)
    public Integer sendStatus;
    @FieldId(a = 10)
    public Boolean alert;
    @FieldId(a = 11)
    public Long createdAt;
}
