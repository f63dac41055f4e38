/*
 * Two boxed ids, tagged with IDL field numbers 1 and 2, identify the ding and its comment.
 */
package unnamed;

import com.selrovel.idl.FieldId;

/**
 * IDL push message: a comment was added to or deleted from a ding.
 */
public class DingCommentMessage {
    @FieldId(a = 1)
    public Long dingId;
    @FieldId(a = 2)
    public Long commentId;
}
