/*
 * Keeps one list of failed messages for the whole process. markFailed adds a message only once,
 * and isFailed checks whether it is there, both by MessageImpl's equals.
 */
package unnamed;

import com.alibaba.wukong.im.message.MessageImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The messages whose send failed, kept for resending.
 */
public final class FailedMessages {
    /**
     * Copy-on-write lets threads read and add without locking, but every add copies the list.
     */
    private static final List<MessageImpl> FAILED = new CopyOnWriteArrayList<>();

    private FailedMessages() {
    }

    public static void markFailed(MessageImpl message) {
        if (!FAILED.contains(message)) {
            FAILED.add(message);
        }
    }

    public static boolean isFailed(MessageImpl message) {
        return FAILED.contains(message);
    }
}
