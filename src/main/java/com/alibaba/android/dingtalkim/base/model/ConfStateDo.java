/*
 * Reads a call's result out of a message extension map, which stores it under three string keys,
 * and parses the three values into numbers.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.util.Map;

/**
 * How a call that a chat message reports went: state 0 ended (else missed), its length in
 * seconds, type 0 phone (else video). The message carries it in its extension.
 */
public class ConfStateDo {
    public static final String KEY_STATE = "conf_state";
    public static final String KEY_DURATION = "conf_duration";
    public static final String KEY_TYPE = "conf_type";

    public int state;
    public long duration;
    public int type;

    /** Null when the extension holds no call state or a value that is not a number. */
    public static ConfStateDo fromExtension(Map<String, String> extension) {
        // Only the state key is required; without it no object is made.
        if (extension == null || extension.get(KEY_STATE) == null) {
            return null;
        }
        try {
            ConfStateDo result = new ConfStateDo();
            result.state = Integer.parseInt(extension.get(KEY_STATE));
            // A missing duration or type defaults to "0", so an extension holding only conf_state
            // "0" gives state 0, duration 0 and type 0. A key that is present but maps to null is
            // not defaulted: parsing null throws NumberFormatException, and the catch turns that
            // into null.
            result.duration = Long.parseLong(extension.getOrDefault(KEY_DURATION, "0"));
            result.type = Integer.parseInt(extension.getOrDefault(KEY_TYPE, "0"));
            return result;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
