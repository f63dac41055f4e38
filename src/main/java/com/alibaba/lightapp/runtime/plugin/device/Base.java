/*
 * Static helpers that cannot be instantiated; md5 turns a string into its digest text.
 */
package com.alibaba.lightapp.runtime.plugin.device;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the light-app device plugin.
 */
public final class Base {
    private Base() {
    }

    /** The MD5 of the text's UTF-8 bytes in lower-case hex; null for null. */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // b & 0xff turns the signed byte into 0 to 255, and %02x pads it to two digits, so
                // every digest is 32 characters long; byte -1 gives ff and 5 gives 05.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected; it rethrows
            // the error as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
