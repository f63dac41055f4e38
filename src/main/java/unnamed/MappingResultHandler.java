/*
 * Adds no behaviour of its own: the constructor only hands the listener up to AsyncConverter.
 */
package unnamed;

/**
 * The callback of a red-packet server call: maps the server's I result to the app's O object and
 * hands it, or the error, to the listener on the main thread.
 */
public abstract class MappingResultHandler<I, O> extends AsyncConverter<Object, Object> {
    protected MappingResultHandler(DataListener listener) {
        super(listener);
    }
}
