/*
 * Hands a sent ding to the listeners of the cache's dispatcher, tagged with the event name
 * "receipt", each time it runs.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDingSent;

/**
 * Tells the ding listeners (on the UI thread) that a sent ding's unconfirmed count changed.
 */
public final class ReceiptUpdateTask implements Runnable {
    private final DingCache cache;
    private final ObjectDingSent ding;

    public ReceiptUpdateTask(DingCache cache, DingReceiptMessage receipt, ObjectDingSent ding) {
        this.cache = cache;
        this.ding = ding;
    }

    @Override
    public void run() {
        cache.dispatcher.notifyListeners("receipt", ding);
    }
}
