/*
 * Receives each decoded field value together with its wire index.
 */
package unnamed;

/**
 * An IDL record that takes its decoded fields by their wire index (see ObjectDecoder).
 */
public interface Decodable {
    void decode(int index, Object value);
}
