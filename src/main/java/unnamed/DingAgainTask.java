/*
 * Re-sends the notification for a ding, then posts an "again" event for it onto the dispatcher of
 * the manager's cache, so listeners hear only after the notification call.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

/**
 * A ding sent again: notified again, and its listeners told.
 */
public final class DingAgainTask implements Runnable {
    private final DingTaskManager manager;
    private final ObjectDing ding;

    public DingAgainTask(DingTaskManager manager, ObjectDing ding) {
        this.manager = manager;
        this.ding = ding;
    }

    @Override
    public void run() {
        DingCache cache = DingTaskManager.getCache(manager);
        DingNotifier.getInstance().notifyNewDing(ding);
        cache.dispatcher.post(() -> cache.dispatcher.notifyListeners("again", ding));
    }
}
