/*
 * PriorityTask whose one-argument constructor sets the inherited priority; the no-argument one
 * leaves it untouched.
 */
package unnamed;

import com.alibaba.alimei.sdk.threadpool.ThreadPriority;

final class ThreadPriorityTask extends PriorityTask {
    public ThreadPriorityTask() {}
    public ThreadPriorityTask(ThreadPriority priority) {
        super.priority = priority;
    }
}
