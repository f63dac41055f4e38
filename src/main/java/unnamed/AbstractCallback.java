/*
 * Maps the two ServiceCallback methods onto subclass hooks. onSuccess forwards to onLoadSuccess,
 * and the two-argument onException forwards to the three-argument one with a null cause.
 */
package unnamed;

import com.selrovel.protocol.core.Request;

/**
 * Base of the SDK callbacks: an IDL answer arrives as onLoadSuccess, or as onException with no
 * cause.
 */
public abstract class AbstractCallback<T> implements ServiceCallback<T> {

    public abstract void onLoadSuccess(T result);

    /**
     * Implementations must accept a null cause, since the two-argument path always passes null.
     */
    public abstract void onException(String code, String reason, Throwable cause);

    @Override
    public void onSuccess(T result) {
        onLoadSuccess(result);
    }

    @Override
    public void onException(String code, String reason) {
        onException(code, reason, null);
    }

    /** The request the call is sent with: the RPC layer's default, which a callback may change. */
    public Request.Builder getRequestBuilder() {
        // A new builder is made on every call, so calls share no request state.
        return new Request.Builder();
    }
}
