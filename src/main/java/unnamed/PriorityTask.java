/*
 * Mutable holder of a thread priority; the field is null until it is assigned.
 */
package unnamed;

import com.alibaba.alimei.sdk.threadpool.ThreadPriority;

/**
 * A task that carries a priority.
 */
class PriorityTask {
    ThreadPriority priority;
}
