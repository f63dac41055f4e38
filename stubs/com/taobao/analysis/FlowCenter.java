package com.taobao.analysis;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the vendor network-analysis SDK's flow center: sums upstream and downstream bytes
 * per referrer in memory.
 */
public final class FlowCenter {
    private static final FlowCenter INSTANCE = new FlowCenter();
    private final ConcurrentHashMap<String, long[]> totals = new ConcurrentHashMap<>();

    private FlowCenter() {
    }

    public static FlowCenter getInstance() {
        return INSTANCE;
    }

    public void commitFlow(Context context, String refer, String flowType, String url, long up, long down) {
        long[] sum = totals.computeIfAbsent(refer, k -> new long[2]);
        synchronized (sum) {
            sum[0] += up;
            sum[1] += down;
        }
    }

    /** The bytes up and down committed so far for a referrer. */
    public long[] getFlow(String refer) {
        long[] sum = totals.get(refer);
        return sum == null ? new long[2] : sum.clone();
    }
}
