/*
 * Converts the reply to the owner-side clean of join validations by passing the server result
 * through as a Void.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

final class CleanJoinValidationResultConverter extends ResultConverter {
    final CleanJoinValidationTask outer;

    CleanJoinValidationResultConverter(CleanJoinValidationTask outer, Callback callback) {
        super(callback);
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        // The cast lets null through, and any non-null value of another type throws
        // ClassCastException.
        return (Void) result;
    }
}
