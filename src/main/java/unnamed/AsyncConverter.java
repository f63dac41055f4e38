/*
 * Bridges a ServiceCallback to a DataCallback. On success the subclass's convert runs on the
 * calling thread; both the converted result and any error are then posted to the main thread
 * through MainThreadHandler.
 */
package unnamed;

/**
 * The IDL callback of a repository call: converts the server's answer and hands it, or the
 * server's error, to the app's DataCallback on the main thread.
 */
public abstract class AsyncConverter<S, T> implements ServiceCallback<S> {
    private final DataCallback<T> callback;

    protected AsyncConverter(DataCallback<T> callback) {
        this.callback = callback;
    }

    public abstract T convert(S data);

    @Override
    public void onSuccess(S data) {
        // convert runs before any posting, even when callback is null. If it throws, the exception
        // reaches whoever called onSuccess and nothing is delivered.
        final T result = convert(data);
        if (callback != null) {
            MainThreadHandler.getInstance().post(() -> callback.onDataReceived(result));
        }
    }

    @Override
    public void onException(final String code, final String reason) {
        if (callback != null) {
            // Errors skip convert entirely and keep the server's code and reason as given.
            MainThreadHandler.getInstance().post(() -> callback.onException(code, reason));
        }
    }

    /** An error found before or without a server call; the cause is not handed on. */
    public void onException(String code, String reason, Throwable cause) {
        onException(code, reason);
    }
}
