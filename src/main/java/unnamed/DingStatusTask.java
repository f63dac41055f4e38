/*
 * Runnable that converts the pushed new status to an operation status once, then applies it to
 * each listed ding in the cache.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

/**
 * The operation status of dings changed.
 */
public final class DingStatusTask implements Runnable {
    private final DingTaskManager manager;
    private final DingStatusEvent event;

    public DingStatusTask(DingTaskManager manager, DingStatusEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        ObjectDing.DingOperationStatus status = ObjectDing.DingOperationStatus.valueOf(BoolUtils.toInt(event.message.newStatus));
        // A null or empty id list changes nothing; oldStatus is not read here.
        if (event.message.dingIds != null) {
            for (Long dingId : event.message.dingIds) {
                // Each Long id is turned into a string, because the cache takes string ids.
                DingTaskManager.getCache(manager).change(String.valueOf(dingId), "operationStatus", status.ordinal(), ding -> ding.operationStatus = status);
            }
        }
    }
}
