/*
 * Runnable built from a ding id and a confirmation status; running it hands the cache that status
 * for the ding.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDingReceived;

/**
 * The user confirmed a ding (elsewhere): its confirmation status.
 */
public final class DingConfirmTask implements Runnable {
    private final DingTaskManager manager;
    private final String dingId;
    private final ObjectDingReceived.ConfirmationStatus status;

    public DingConfirmTask(DingTaskManager manager, String dingId, ObjectDingReceived.ConfirmationStatus status) {
        this.manager = manager;
        this.dingId = dingId;
        this.status = status;
    }

    @Override
    public void run() {
        // The status goes in twice: as its ordinal under confirmStatus, and as the enum through
        // setConfirmationStatus; a null status throws at ordinal().
        DingTaskManager.getCache(manager).change(dingId, "confirmStatus", status.ordinal(), ding -> ding.setConfirmationStatus(status));
    }
}
