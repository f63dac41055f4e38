/*
 * Null-safe unboxing: unbox(null) returns 0 and unbox(5L) returns 5.
 */
package unnamed;

/**
 * Unboxes the numbers of IDL models; a missing number is 0.
 */
public final class LongParser {
    private LongParser() {
    }

    public static long unbox(Long value) {
        return value == null ? 0L : value;
    }
}
