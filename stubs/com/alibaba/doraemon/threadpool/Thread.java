package com.alibaba.doraemon.threadpool;

import com.alibaba.doraemon.Priority;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vendor base SDK's shared worker pool (the "THREAD" artifact): start runs the
 * task on a pool thread; after addThread2Group the calling thread's next task runs in that named
 * group, at most the group's concurrency at a time.
 */
public class Thread {
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, ExecutorService> groups = new HashMap<>();
    private final ThreadLocal<String> group = new ThreadLocal<>();
    private final ThreadLocal<Integer> concurrents = ThreadLocal.withInitial(() -> 1);

    public void addThread2Group(String name) {
        group.set(name);
    }

    public void setGroupConcurrents(int count) {
        concurrents.set(Math.max(1, count));
    }

    /** Tasks of the pool all start at once here, whatever their priority. */
    public void setPriority(Priority priority) {
    }

    public synchronized void start(Runnable task) {
        String name = group.get();
        if (name == null) {
            pool.execute(task);
            return;
        }
        groups.computeIfAbsent(name, key -> Executors.newFixedThreadPool(concurrents.get())).execute(task);
        group.remove();
    }
}
