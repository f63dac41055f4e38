/*
 * Keeps a copy-on-write listener list per event type; publish looks up the event's type and passes
 * each listener the account name and status.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mail SDK's event bus: a published event reaches every subscriber of its type, on the
 * publisher's thread.
 */
public class EventCenter {
    /** Hears the events of a type. */
    public interface Listener {
        void onEvent(String accountName, int status);
    }

    private final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();

    public void subscribe(String type, Listener listener) {
        listeners.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void publish(EventMessage event) {
        // A type with no subscribers gets a fresh empty list, so publishing it does nothing.
        for (Listener listener : listeners.getOrDefault(event.type, new CopyOnWriteArrayList<>())) {
            listener.onEvent(event.accountName, event.status);
        }
    }
}
