/*
 * Eager singleton that hands each push synchronously to its listeners, which may register and
 * unregister at any time.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each push message to every registered listener, on the thread the push arrived on.
 */
public final class PushEventDispatcher {
    private static final PushEventDispatcher INSTANCE = new PushEventDispatcher();
    /**
     * The list is copy-on-write, so dispatch walks a snapshot: listeners added or removed during a
     * dispatch take effect from the next message.
     */
    private final List<MessageCenter.MessageListener> listeners = new CopyOnWriteArrayList<>();

    private PushEventDispatcher() {
    }

    public static PushEventDispatcher getInstance() {
        return INSTANCE;
    }

    /** A listener registered twice is told once. */
    public void register(MessageCenter.MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(MessageCenter.MessageListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(MessageCenter.PushMessage message) {
        for (MessageCenter.MessageListener listener : listeners) {
            // Listeners are called in registration order on the caller's thread; an exception from
            // one ends the loop and reaches the caller.
            listener.onMessage(message);
        }
    }
}
