package com.alibaba.doraemon.performance;

/**
 * Stand-in for the Doraemon string builder (a pooled StringBuilder in the vendor SDK).
 */
public class DDStringBuilder {
    private final StringBuilder builder = new StringBuilder();

    public DDStringBuilder append(String text) {
        builder.append(text);
        return this;
    }

    public DDStringBuilder append(long value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
