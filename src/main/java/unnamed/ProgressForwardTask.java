/*
 * Gives each sub-task its own callback, tagged with its index, and every one of them forwards to
 * one shared callback.
 */
package unnamed;

import com.alibaba.wukong.Callback;

/**
 * A task of several sub-tasks: the progress of each reaches the task's callback through a
 * ProgressForwardCallback with the sub-task's index.
 */
final class ProgressForwardTask {
    final Callback callback;

    ProgressForwardTask(Callback callback) {
        this.callback = callback;
    }

    /** The callback through which sub-task {@code index} reports its progress. */
    Callback<Void> step(int index) {
        // Each call makes a new callback, so asking twice for the same index gives two separate
        // objects.
        return new ProgressForwardCallback(this, index);
    }
}
