package unnamed;

import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * Runs steps one after another; each step reports its progress within its share of the whole, and
 * the callback hears the whole's progress, then the end (or the first step's failure).
 */
final class ProgressForwardTask {
    /** One step: reports progress from 0 up to its share, or throws. */
    interface Step {
        void run(Callback<Void> progress, int share) throws Exception;
    }

    final Callback callback;
    private final List<Step> steps;

    ProgressForwardTask(List<Step> steps, Callback<Void> callback) {
        this.steps = steps;
        this.callback = callback;
    }

    void run() {
        for (int i = 0; i < steps.size(); i++) {
            int offset = i * 100 / steps.size();
            try {
                steps.get(i).run(new ProgressForwardCallback(this, offset), (i + 1) * 100 / steps.size() - offset);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onException("100000", String.valueOf(e.getMessage()));
                }
                return;
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
