package com.alibaba.doraemon.performance;

/**
 * Stand-in for the Doraemon string builder pool: hands out a fresh builder.
 */
public final class DDStringBuilderProxy {
    private DDStringBuilderProxy() {
    }

    public static DDStringBuilder getDDStringBuilder() {
        return new DDStringBuilder();
    }
}
