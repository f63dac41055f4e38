/*
 * Gets the request id when a request starts and again when it ends.
 */
package unnamed;

/**
 * Told when a network request starts and ends.
 */
interface NetworkEventListener {
    void requestStarted(String requestId);

    void requestEnded(String requestId);
}
