package com.alibaba.doraemon;

import java.util.concurrent.ConcurrentHashMap;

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

    public static Object getArtifact(String name) {
        return ARTIFACTS.get(name);
    }
}
