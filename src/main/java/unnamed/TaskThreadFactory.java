/*
 * Names threads TaskRunner-1, TaskRunner-2 and so on from a counter owned by this factory, and
 * makes them daemons, so idle workers never keep the process alive.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes TaskRunner's numbered background threads.
 */
final class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    TaskThreadFactory(TaskRunner runner) {
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "TaskRunner-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
