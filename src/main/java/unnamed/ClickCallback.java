/*
 * Has a single abstract method, so a lambda or method reference can implement it.
 */
package unnamed;

/**
 * Told of a click's outcome: whether it succeeded and the value it gave.
 */
public interface ClickCallback {
    void onResult(boolean success, Object value);
}
