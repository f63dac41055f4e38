package com.alibaba.doraemon.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the vendor base SDK's common helpers.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The throwable's stack trace as text. */
    public static String getStackMsg(Throwable error) {
        StringWriter out = new StringWriter();
        error.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
