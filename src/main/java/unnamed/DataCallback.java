/*
 * Result callback whose onProgress is a no-op by default, so only progress-aware callers override
 * it.
 */
package unnamed;

/**
 * Receives the result of an app-level asynchronous call.
 */
public interface DataCallback<T> {
    void onDataReceived(T data);

    default void onProgress(Object data, int progress) {
    }

    void onException(String code, String reason);
}
