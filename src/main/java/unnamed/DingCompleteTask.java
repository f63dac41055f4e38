/*
 * Runnable that, when run, marks one cached ding as completed, found by its string id.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

/**
 * A ding was completed.
 */
public final class DingCompleteTask implements Runnable {
    private final DingTaskManager manager;
    private final String dingId;

    public DingCompleteTask(DingTaskManager manager, String dingId) {
        this.manager = manager;
        this.dingId = dingId;
    }

    @Override
    public void run() {
        // The cache gets the column name, the enum's ordinal as the column value, and a lambda
        // that sets the same enum on the ding object.
        DingTaskManager.getCache(manager).change(dingId, "operationStatus", ObjectDing.DingOperationStatus.COMPLETED.ordinal(),
                ding -> ding.operationStatus = ObjectDing.DingOperationStatus.COMPLETED);
    }
}
