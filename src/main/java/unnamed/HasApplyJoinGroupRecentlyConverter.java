/*
 * Turns the server's recent join-application model into a Boolean for the callback wrapped by the
 * base converter.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.HasApplyJoinGroupRecentlyResultModel;

/**
 * Keeps the HasApplyJoinGroupRecentlyTask that created it, next to the callback that the base
 * class holds.
 */
final class HasApplyJoinGroupRecentlyConverter extends ResultConverter {
    final HasApplyJoinGroupRecentlyTask outer;

    HasApplyJoinGroupRecentlyConverter(HasApplyJoinGroupRecentlyTask outer, Callback target) {
        super(target);
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object value) {
        // Any other value type fails this cast with a ClassCastException.
        HasApplyJoinGroupRecentlyResultModel result = (HasApplyJoinGroupRecentlyResultModel) value;
        // True only when the model and its result field are both non-null and the result is
        // exactly 1.
        return null != result && null != result.result && 1 == result.result.intValue();
    }
}
