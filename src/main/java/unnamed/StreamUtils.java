/*
 * Closes a stream and swallows every exception, so it can sit in a finally block without hiding an
 * earlier one; null is ignored.
 */
package unnamed;

import java.io.Closeable;

/**
 * Stream helpers.
 */
final class StreamUtils {
    private StreamUtils() {
    }

    static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
            // nothing to do: the data was written or the write failed already
        }
    }
}
