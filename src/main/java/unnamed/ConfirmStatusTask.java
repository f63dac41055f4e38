/*
 * Applies a ding's new confirmation status from an event to the task manager's cache, keyed by the
 * ding id as a string.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDingReceived;

/**
 * The user's confirmation status of a ding changed.
 */
public final class ConfirmStatusTask implements Runnable {
    private final DingTaskManager manager;
    private final DingConfirmStatusEvent event;

    public ConfirmStatusTask(DingTaskManager manager, DingConfirmStatusEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        // The event's new status goes through BoolUtils.toInt before valueOf, so the enum lookup
        // gets an int code. The cache change then records the ordinal under confirmStatus, and the
        // lambda sets the status on the ding.
        ObjectDingReceived.ConfirmationStatus status = ObjectDingReceived.ConfirmationStatus.valueOf(BoolUtils.toInt(event.message.newStatus));
        DingTaskManager.getCache(manager).change(String.valueOf(event.message.dingId), "confirmStatus", status.ordinal(),
                ding -> ding.setConfirmationStatus(status));
    }
}
