/*
 * Java's ObjectInputStream over a ByteStreamWrapper; the constructor reads the stream header at
 * once and throws IOException if it is missing.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Reads one IDL value (maps of field index to value, lists, strings, numbers) off the wire.
 */
public class ObjectReader extends ObjectInputStream {
    public ObjectReader(ByteStreamWrapper in) throws IOException {
        super(in);
    }
}
