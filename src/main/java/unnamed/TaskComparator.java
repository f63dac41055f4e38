/*
 * Orders waiting TaskEntry objects so the larger ThreadPriority ordinal comes first, with a null
 * priority ranked as NORMAL.
 */
package unnamed;

import com.alibaba.alimei.sdk.threadpool.ThreadPriority;

import java.util.Comparator;

/**
 * Orders waiting tasks by priority, highest first; no priority counts as NORMAL.
 */
final class TaskComparator implements Comparator<TaskEntry> {

    TaskComparator(TaskRunner runner) {
    }

    @Override
    public int compare(TaskEntry a, TaskEntry b) {
        // Subtracting ordinals cannot overflow, since they are small non-negative ints.
        return rank(b) - rank(a);
    }

    private static int rank(TaskEntry entry) {
        return (entry.priority == null ? ThreadPriority.NORMAL : entry.priority).ordinal();
    }
}
