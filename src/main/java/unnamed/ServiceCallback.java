/*
 * T is the type the call's answer decodes to; errors arrive as a code string and a reason string.
 */
package unnamed;

/**
 * Receives the answer of an IDL service call: the decoded result, or the server's error.
 */
public interface ServiceCallback<T> {
    void onSuccess(T result);

    void onException(String code, String reason);
}
