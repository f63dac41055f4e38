/*
 * Converts the answer of ApplyJoinGroupTask's RPC for the wukong Callback; a Void answer means the
 * callback always receives null.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

final class ApplyJoinGroupConverter extends ResultConverter {
    final ApplyJoinGroupTask outer;

    ApplyJoinGroupConverter(ApplyJoinGroupTask outer, Callback target) {
        super(target);
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object value) {
        // Passes the value through. A non-null value that is not Void throws ClassCastException.
        return (Void) value;
    }
}
