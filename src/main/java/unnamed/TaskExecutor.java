package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A chat screen's background thread: markdown parses run on it one after another.
 */
public class TaskExecutor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    public Future<?> submit(Runnable task) {
        return thread.submit(task);
    }

    public void shutdown() {
        thread.shutdownNow();
    }
}
