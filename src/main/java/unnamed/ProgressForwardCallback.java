/*
 * Forwards progress from one sub-step to the owning task's callback, shifted by this callback's
 * index. Success and errors are swallowed, so only progress reaches outer.callback.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

final class ProgressForwardCallback implements Callback<Void> {
    final ProgressForwardTask outer;
    final int index;

    ProgressForwardCallback(ProgressForwardTask outer, int index) {
        this.outer = outer;
        this.index = index;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
        // Progress is dropped when the task has no callback.
        if (null != outer.callback) {
            // Offsets progress by this callback's index. For example, index 2 with progress 30 reports
            // 32.
            outer.callback.onProgress(null, index + progress);
        }
    }

    @Override
    public final void onSuccess(Void data) {
    }

    @Override
    public final void onException(String code, String reason) {
    }
}
