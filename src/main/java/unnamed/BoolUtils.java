/*
 * Null-safe unboxing helpers: null becomes false, 0 or 0L, and any other value is unboxed
 * unchanged.
 */
package unnamed;

/**
 * Unboxing of IDL values: a missing value counts as 0.
 */
public final class BoolUtils {
    private BoolUtils() {
    }

    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    public static long toLong(Long value) {
        return value == null ? 0L : value;
    }
}
