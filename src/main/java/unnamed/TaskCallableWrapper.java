/*
 * Wraps a callable submitted to TaskRunner so that, whether it returns or throws, a message
 * carrying this wrapper reaches the runner's main handler; getCallable exposes the inner callable.
 */
package unnamed;

import android.os.Message;

import java.util.concurrent.Callable;

/**
 * Runs the caller's callable on the pool, then tells the runner's main handler it has finished.
 */
final class TaskCallableWrapper implements Callable<Object> {
    final TaskRunner runner;
    private final Callable<?> callable;

    TaskCallableWrapper(TaskRunner runner, Callable<?> callable) {
        this.runner = runner;
        this.callable = callable;
    }

    static Callable<?> getCallable(TaskCallableWrapper wrapper) {
        return wrapper.callable;
    }

    @Override
    public Object call() throws Exception {
        try {
            return callable.call();
        } finally {
            // Sent in finally, so the handler hears of failures too, while the result or exception
            // still goes back to the pool's future.
            Message msg = Message.obtain();
            msg.obj = this;
            TaskRunner.getMainHandler(runner).sendMessage(msg);
        }
    }
}
