/*
 * One call: a message id and info go in, and a string result comes back through the callback.
 */
package unnamed;

/**
 * Acknowledges an action a light app took on a chat message; found through the ServiceLocator.
 */
public interface MessageActionService {
    void ackAction(long messageId, String info, DataCallback<String> callback);
}
