package com.alibaba.doraemon;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Stand-in for the vendor Doraemon base SDK's artifact registry: the app asks it for its request,
 * thread, navigator... services by name; the Application registers the stand-ins under those names.
 */
public final class Doraemon {
    private static final ConcurrentHashMap<String, Object> ARTIFACTS = new ConcurrentHashMap<>();

    private Doraemon() {
    }

    public static void registerArtifact(String name, Object artifact) {
        ARTIFACTS.put(name, artifact);
    }

    /** An artifact registered as a Supplier (a request, used once) is made anew for each caller. */
    public static Object getArtifact(String name) {
        Object artifact = ARTIFACTS.get(name);
        return artifact instanceof Supplier ? ((Supplier<?>) artifact).get() : artifact;
    }
}
