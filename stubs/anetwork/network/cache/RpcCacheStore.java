package anetwork.network.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the vendor network SDK's RPC cache store: cached answers by key, in memory.
 */
public final class RpcCacheStore {
    private static final ConcurrentHashMap<String, RpcCache> CACHE = new ConcurrentHashMap<>();

    private RpcCacheStore() {
    }

    public static RpcCache get(String key) {
        return key == null ? null : CACHE.get(key);
    }

    public static void put(String key, RpcCache cache) {
        CACHE.put(key, cache);
    }
}
