package com.alibaba.doraemon.utils;

import java.util.ArrayDeque;

/**
 * Stand-in for the Doraemon byte buffer pool: buffers given back are handed out again.
 */
public final class ByteArrayPool {
    private static final ArrayDeque<byte[]> FREE = new ArrayDeque<>();

    private ByteArrayPool() {
    }

    public static synchronized byte[] getBuf(int size) {
        for (byte[] buf : FREE) {
            if (buf.length >= size) {
                FREE.remove(buf);
                return buf;
            }
        }
        return new byte[size];
    }

    public static synchronized void returnBuf(byte[] buf) {
        if (buf != null && FREE.size() < 4) {
            FREE.push(buf);
        }
    }
}
