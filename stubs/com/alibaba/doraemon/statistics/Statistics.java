package com.alibaba.doraemon.statistics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the vendor Doraemon statistics SDK (artifact "STATISTICS"): counts each control's
 * clicks by name in memory; a click may say where the user came from.
 */
public class Statistics {
    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();

    public void ctrlClicked(String name) {
        clicks.merge(name, 1, Integer::sum);
    }

    public void ctrlClicked(String name, String source) {
        ctrlClicked(source == null ? name : name + " " + source);
    }

    public int clickCount(String name) {
        return clicks.getOrDefault(name, 0);
    }
}
