/*
 * Adapts ServiceCallback to DataCallback: a success passes the result on, and an exception passes
 * its code and reason on. A null DataCallback is allowed, and both answers are then dropped.
 */
package unnamed;

/**
 * An IDL callback that forwards the server's answer, or its error, to the app's DataCallback.
 */
public abstract class CallbackHandler<T> implements ServiceCallback<T> {
    private final DataCallback<T> callback;

    protected CallbackHandler(DataCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T result) {
        if (callback != null) {
            callback.onDataReceived(result);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
