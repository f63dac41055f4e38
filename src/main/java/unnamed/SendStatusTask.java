/*
 * Applies a send-status change to one ding. The cached copy, if any, gets the new status through
 * SendStatus.valueOf, and the store is updated with the raw integer either way.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.ding.base.objects.ObjectDing;

public final class SendStatusTask implements Runnable {
    final DingTaskManager taskManager;
    final DingSendStatusEvent sendStatus;

    public SendStatusTask(final DingTaskManager manager, final DingSendStatusEvent sendStatus) {
        this.taskManager = manager;
        this.sendStatus = sendStatus;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        DingCache cache = DingTaskManager.getCache(taskManager);
        DingSendStatusEvent statusEvent = sendStatus;
        if(statusEvent != null) {
            ObjectDing ding = cache.findDing(String.valueOf(statusEvent.dingId));
            if(ding != null) {
                ding.setSendStatus(ObjectDing.SendStatus.valueOf(statusEvent.newStatus));
            }
            // Runs even when the ding is not cached, so the store is updated for dings not loaded
            // into memory.
            cache.dingStore.updateSendStatus(String.valueOf(statusEvent.dingId), statusEvent.newStatus);
        }
    }
}
