/*
 * Static helpers for ids and time: a random UUID for each request, a process-wide increasing
 * sequence, wall-clock milliseconds, and a sign test that treats any negative mid as local.
 */
package unnamed;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Id and clock helpers of the IM SDK. A message not yet on the server has the local mid -seq.
 */
public final class ConversationChecks {
    private static final AtomicLong SEQ = new AtomicLong();

    private ConversationChecks() {
    }

    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    public static long nextSeqId() {
        // Thread-safe and shared by all callers; the first call returns 1 and each later call
        // returns the next value.
        return SEQ.incrementAndGet();
    }

    public static long localIdOf(long seq) {
        return seq;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static boolean isLocal(long mid) {
        return mid < 0;
    }
}
