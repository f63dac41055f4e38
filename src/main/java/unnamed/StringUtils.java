/*
 * Null-tolerant string checks and a concatenation helper; isEmpty and isNotEmpty are exact
 * opposites.
 */
package unnamed;

/**
 * String helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Concatenates the parts; a null part adds "null". */
    public static String concat(String[] parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static boolean isBlank(String text) {
        // trim drops characters up to U+0020, so " \t" counts as blank but a non-breaking space
        // does not.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
