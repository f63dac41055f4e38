/*
 * Singleton owning one DingCache and a single-thread daemon executor. Tasks given to that executor
 * run in order, one at a time, so cache changes made through it never overlap.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the ding tasks one after another on the ding thread, over the one ding cache.
 */
public final class DingTaskManager {
    private static final DingTaskManager INSTANCE = new DingTaskManager();
    public final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ding-tasks");
        // A daemon thread does not hold the JVM open at exit.
        thread.setDaemon(true);
        return thread;
    });
    private final DingCache cache = new DingCache();

    private DingTaskManager() {
    }

    public static DingTaskManager getInstance() {
        return INSTANCE;
    }

    public static DingCache getCache(DingTaskManager manager) {
        return manager.cache;
    }

    /** Takes a ding's new deadline and reminder time into the cached ding and the store. */
    public void refreshDing(final ObjectDing ding) {
        // Only deadline goes in as the column value; taskRemindTime reaches the cached ding
        // through the lambda alone.
        executor.execute(() -> cache.change(ding.getDingId(), "deadline", ding.deadline, cached -> {
            cached.deadline = ding.deadline;
            cached.taskRemindTime = ding.taskRemindTime;
        }));
    }
}
