/*
 * Applies a finish-status event to every listed ding. For each one it records in the store whether
 * the user finished it, then changes the finished flag through the task manager's cache.
 */
package unnamed;

/**
 * Dings were finished (current status 1) or reopened; the store also keeps whether the user did it.
 */
public final class FinishStatusTask implements Runnable {
    private final DingTaskManager manager;
    private final boolean isSelfFinished;
    private final DingFinishStatusEvent event;

    public FinishStatusTask(DingTaskManager manager, boolean isSelfFinished, DingFinishStatusEvent event) {
        this.manager = manager;
        this.isSelfFinished = isSelfFinished;
        this.event = event;
    }

    @Override
    public void run() {
        // Computed once for all ids: only a status of 1 means finished, and any other value means
        // reopened.
        boolean finished = BoolUtils.toInt(event.message.currentStatus) == 1;
        // When there is no id list, nothing changes.
        if (event.message.dingIds != null) {
            for (Long dingId : event.message.dingIds) {
                DingCache cache = DingTaskManager.getCache(manager);
                cache.dingStore.update(String.valueOf(dingId), "finishedBySelf", isSelfFinished);
                cache.change(String.valueOf(dingId), "finished", finished, ding -> ding.finished = finished);
            }
        }
    }
}
