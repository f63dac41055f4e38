/*
 * Posts runnables to a handler on the main looper and keeps listeners in a copy-on-write list;
 * notifyListeners calls each listener in turn on the calling thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands ding changes to the UI thread and tells the ding listeners there.
 */
public final class DingEventDispatcher {
    /** Told of each change of a ding: what changed ("new", "confirmed", a column name…) and the ding. */
    public interface Listener {
        void onDingChanged(String change, ObjectDing ding);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets a listener be added or removed during a notification; the running loop
     * keeps the list as it was when it began.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void notifyListeners(String change, ObjectDing ding) {
        for (Listener listener : listeners) {
            listener.onDingChanged(change, ding);
        }
    }
}
