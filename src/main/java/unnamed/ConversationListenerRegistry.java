/*
 * Process-wide list of change listeners. add appends a listener, and notifyChanged calls each one
 * in the order added, on the caller's thread.
 */
package unnamed;

import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners told when a conversation changes.
 */
public final class ConversationListenerRegistry {
    /** Told of a changed conversation. */
    public interface Listener {
        void onChanged(ConversationImpl conversation);
    }

    /**
     * Copy-on-write, so a listener added during notifyChanged is safe and only hears later
     * changes. Adding the same listener twice makes it hear each change twice.
     */
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private ConversationListenerRegistry() {
    }

    public static void add(Listener listener) {
        LISTENERS.add(listener);
    }

    public static void notifyChanged(ConversationImpl conversation) {
        for (Listener listener : LISTENERS) {
            // A listener that throws stops the remaining listeners from hearing this change.
            listener.onChanged(conversation);
        }
    }
}
