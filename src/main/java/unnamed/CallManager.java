/*
 * Looks up a service by its class through ServiceLocator and returns it typed as that class.
 */
package unnamed;

/**
 * Finds the AV engine's services that the Application registered.
 */
public final class CallManager {
    private CallManager() {
    }

    public static <T> T getService(Class<T> type) {
        return ServiceLocator.getService(type);
    }
}
