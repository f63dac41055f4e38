package com.alibaba.doraemon.performance;

/**
 * Stand-in for the Doraemon string builder (a pooled StringBuilder).
 */
public class DDStringBuilder {
    private final StringBuilder builder = new StringBuilder();

    public DDStringBuilder append(String text) {
        builder.append(text);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
