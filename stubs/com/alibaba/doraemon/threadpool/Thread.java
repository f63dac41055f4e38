package com.alibaba.doraemon.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vendor base SDK's shared worker pool (the "THREAD" artifact): start runs the
 * task on a pool thread.
 */
public class Thread {
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public void start(Runnable task) {
        pool.execute(task);
    }
}
