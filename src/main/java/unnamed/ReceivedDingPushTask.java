/*
 * Stores a pushed received ding, adds it to the cache, may raise an alert, and posts a "new" event
 * to the cache's listeners.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingReceived;

import java.util.Collections;

/**
 * A pushed new ding for the user: stored, cached and notified unless it is cached already.
 */
public final class ReceivedDingPushTask implements Runnable {
    private final DingTaskManager manager;
    private final ObjectDingReceived ding;

    public ReceivedDingPushTask(DingTaskManager manager, ObjectDingReceived ding) {
        this.manager = manager;
        this.ding = ding;
    }

    @Override
    public void run() {
        DingCache cache = DingTaskManager.getCache(manager);
        // A ding without an id, or one already cached, is dropped, so a repeated push has no
        // effect.
        if (ding.getDingId() == null || cache.contains(ding.getDingId())) {
            return;
        }
        cache.dingStore.insertDings(Collections.singletonList(ding));
        cache.receivedDings.add(ding);
        // Alerts only for a normal-status ding flagged needAlert; listeners still hear of every
        // ding that is stored.
        if (ding.operationStatus == ObjectDing.DingOperationStatus.NORMAL && ding.needAlert) {
            DingNotifier.getInstance().notifyNewDing(ding);
        }
        cache.dispatcher.post(() -> cache.dispatcher.notifyListeners("new", ding));
    }
}
