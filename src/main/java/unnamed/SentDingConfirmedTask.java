/*
 * A Runnable that hands a sent ding to the dispatcher's listeners under the event name
 * "confirmed". It runs on whichever thread executes it and keeps nothing beyond the two values
 * given at construction.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDingSent;

/**
 * Tells the ding listeners (on the UI thread) that all receivers confirmed a sent ding.
 */
public final class SentDingConfirmedTask implements Runnable {
    private final DingEventDispatcher dispatcher;
    private final ObjectDingSent ding;

    public SentDingConfirmedTask(DingEventDispatcher dispatcher, ObjectDingSent ding) {
        this.dispatcher = dispatcher;
        this.ding = ding;
    }

    @Override
    public void run() {
        dispatcher.notifyListeners("confirmed", ding);
    }
}
