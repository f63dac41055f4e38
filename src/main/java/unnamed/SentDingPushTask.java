/*
 * Runs a DingSendTask for the pushed ding on the current thread, so a ding sent elsewhere goes
 * through the same path as a local one.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDingSent;

/**
 * A ding the user sent from another device: taken in as a sent ding.
 */
public final class SentDingPushTask implements Runnable {
    private final DingTaskManager manager;
    private final ObjectDingSent ding;

    public SentDingPushTask(DingTaskManager manager, ObjectDingSent ding) {
        this.manager = manager;
        this.ding = ding;
    }

    @Override
    public void run() {
        new DingSendTask(manager, ding).run();
    }
}
