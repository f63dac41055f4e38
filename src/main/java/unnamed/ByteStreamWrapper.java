/*
 * Buffers a stream in a buffer as large as the given length, so an item of that length fits in one
 * buffer.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * A pushed item's bytes, buffered whole (its length) for the ObjectReader.
 */
public class ByteStreamWrapper extends BufferedInputStream {
    public ByteStreamWrapper(InputStream in, int length) {
        // Math.max keeps the size at least 1, since BufferedInputStream rejects a size of 0 or
        // less; e.g. length 0 gives a buffer of 1.
        super(in, Math.max(1, length));
    }
}
