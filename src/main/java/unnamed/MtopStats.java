/*
 * Records wall-clock times for one call: startTime at creation, then onEnd and onFinish stamp the
 * later points, and toString reports both spans.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Timings of one MTOP call, identified by its sequence number.
 */
public class MtopStats implements Cloneable {
    private static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * Numbers come from one shared atomic counter, so the first instance is MTOP1 and no two
     * instances get the same number.
     */
    public String seqNo = "MTOP" + SEQ.incrementAndGet();
    public long startTime = System.currentTimeMillis();
    public long endTime;
    public long finishTime;

    public void onEnd() {
        endTime = System.currentTimeMillis();
    }

    public void onFinish() {
        finishTime = System.currentTimeMillis();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A clone copies the fields and keeps the same seqNo, since field initializers do not run
        // again.
        return super.clone();
    }

    @Override
    public String toString() {
        // For example, start 1000, end 1250 and finish 1300 give total=250ms, finish=300ms. A time
        // still at 0 gives a negative span.
        return "MtopStats[seqNo=" + seqNo + ", total=" + (endTime - startTime) + "ms, finish=" + (finishTime - startTime) + "ms]";
    }
}
