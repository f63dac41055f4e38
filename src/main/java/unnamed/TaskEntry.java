/*
 * Mutable record that TaskRunner keeps for each submission, linking the wrapped callable to its
 * callback, scheduling data, cancel flag and future.
 */
package unnamed;

import android.os.Handler;

import com.alibaba.alimei.sdk.threadpool.ThreadPriority;

import java.util.concurrent.Future;

/**
 * TaskRunner's record of one submitted callable.
 */
final class TaskEntry {
    TaskCallableWrapper callableWrapper;
    Handler.Callback callback;
    String groupName;
    ThreadPriority priority;
    boolean cancelled;
    Future<?> future;
}
