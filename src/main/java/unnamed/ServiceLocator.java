/*
 * A process-wide map from interface class to its implementation. register replaces any earlier
 * entry for the same class. getService matches the exact class only and returns null when nothing
 * was registered. ConcurrentHashMap rejects nulls, so registering a null service throws.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation registered for a service interface (the IDL services among them).
 */
public final class ServiceLocator {
    private static final ConcurrentHashMap<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
