/*
 * Tracks one render's background parse and its image loads, so the render can be cancelled as a
 * whole. start hands the parse to the executor unless cancel ran first. cancel marks the task
 * cancelled and cancels the submitted future, if there is one.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * The async work of one markdown text's render: its parse job on the chat's background thread and
 * the image loads the parse started.
 */
public class MarkdownTaskInfo {
    public final LoadTask loadTask;
    /** Added to by the parse thread while the main thread may copy it, so its iteration never fails. */
    public final Set<ImageLoadTask> pendingTasks = ConcurrentHashMap.newKeySet();

    public MarkdownTaskInfo(TaskExecutor executor) {
        this.loadTask = new LoadTask(executor);
    }

    /** A cancelled render takes no more work. */
    public boolean isFinished() {
        return loadTask.isCancelled();
    }

    /** The parse job: started once on the executor, cancellable. */
    public static final class LoadTask {
        private final TaskExecutor executor;
        /**
         * Volatile, so isCancelled can read it from any thread without the lock.
         */
        private volatile boolean cancelled;
        private Future<?> future;

        LoadTask(TaskExecutor executor) {
            this.executor = executor;
        }

        public synchronized void start(Runnable work) {
            if (!cancelled) {
                future = executor.submit(work);
            }
        }

        /**
         * Locked with start, so a cancel either stops a later start or finds its future; before
         * any start it returns false but still blocks the start.
         */
        public synchronized boolean cancel(boolean mayInterrupt) {
            cancelled = true;
            return future != null && future.cancel(mayInterrupt);
        }

        public boolean isCancelled() {
            return cancelled;
        }
    }
}
