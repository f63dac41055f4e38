/*
 * Contract for running a callable in the background under a group name and a priority, delivering
 * to a Handler.Callback, and cancelling a submitted callable with or without interruption.
 */
package unnamed;

import android.os.Handler;

import com.alibaba.alimei.sdk.threadpool.ThreadPriority;

import java.util.concurrent.Callable;

/**
 * Runs callables in the background and hands each result to its callback.
 */
public interface TaskScheduler {
    void submit(Callable<?> callable, Handler.Callback callback, String taskGroupName, ThreadPriority priority);

    void cancelTask(Callable<?> task, boolean mayInterruptIfRunning);
}
