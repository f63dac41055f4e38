package unnamed;

/**
 * Receives a mapped server result, whatever its type, or the server's error.
 */
public interface DataListener extends DataCallback<Object> {
}
