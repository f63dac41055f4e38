/*
 * Wraps an ExecutorService: either one thread running tasks in submission order, or a fixed-size
 * pool whose threads share one name.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A chat screen's background thread: markdown parses run on it one after another; or a named
 * pool of workers whose threads end when idle.
 */
public class TaskExecutor {
    private final ExecutorService thread;

    public TaskExecutor() {
        thread = Executors.newSingleThreadExecutor();
    }

    /** A pool of named threads running at most {@code count} tasks at once. */
    public TaskExecutor(String name, int count) {
        // Core and maximum are both count, so the unbounded queue holds extra tasks rather than
        // adding threads.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(count, count, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), task -> new Thread(task, name));
        // Even core threads end after 30 idle seconds, and new ones start with the next task.
        pool.allowCoreThreadTimeOut(true);
        thread = pool;
    }

    public void start(Runnable task) {
        thread.execute(task);
    }

    public Future<?> submit(Runnable task) {
        return thread.submit(task);
    }

    public void shutdown() {
        // shutdownNow interrupts running tasks and drops queued ones; later start or submit calls
        // are rejected.
        thread.shutdownNow();
    }
}
