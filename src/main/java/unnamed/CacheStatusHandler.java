/*
 * Stores and serves cached MTOP answers keyed by API name and version. storeResponse writes the
 * body and headers into RpcCacheStore and marks the key in ApiCache. handleCache reads them back
 * only when that mark exists. On a hit the response is built and its statistics are finished. The
 * listener is then told twice, in order: first as a cached result, if it listens for those, then
 * as a normal finish.
 */
package unnamed;

import anetwork.network.cache.RpcCache;
import anetwork.network.cache.RpcCacheStore;
import mtopsdk.mtop.cache.domain.ApiCacheDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Answers an MTOP call from the local RPC cache when its API has a cache entry (a listener of
 * cached responses hears that first), and stores gateway answers for that.
 */
public final class CacheStatusHandler {
    private CacheStatusHandler() {
    }

    static String cacheKey(MtopRequest request) {
        // Name and version are joined with a semicolon, e.g. "mtop.user.get" and "1.0" give
        // "mtop.user.get;1.0"; no other request data is part of the key, so calls that differ only
        // in their data share one entry.
        return request.getApiName() + ";" + request.getVersion();
    }

    /** Keeps a successful gateway answer, so later calls of the same api and version get it. */
    public static void storeResponse(MtopProxy proxy, MtopResponse response) {
        String key = cacheKey(proxy.mtopRequest);
        RpcCache cache = new RpcCache();
        cache.body = response.getBytedata();
        cache.header = response.getHeaderFields();
        RpcCacheStore.put(key, cache);
        // The ApiCache mark is what handleCache checks first; without it the stored body is never
        // read.
        ApiCache.getInstance().putApiCache(key, new ApiCacheDo());
    }

    /** Returns true when the call was answered from the cache; its listener then has the response. */
    public static boolean handleCache(MtopProxy proxy) {
        String key = cacheKey(proxy.mtopRequest);
        // A missing ApiCache mark counts as a miss even when the store still holds bytes for the
        // key.
        RpcCache cache = ApiCache.getInstance().getApiCache(key) == null ? null : RpcCacheStore.get(key);
        if (cache == null) {
            return false;
        }
        MtopResponse response = CacheResponseBuilder.buildCacheResponse(cache, proxy);
        CacheResponseBuilder.finishCacheStat(proxy.stats, response);
        if (proxy.listener instanceof CacheResultListener.CachedResponseListener) {
            ((CacheResultListener.CachedResponseListener) proxy.listener)
                    .onResult(new CacheResultEvent(proxy.stats.seqNo), response);
        }
        // The finish event is sent on every hit, whether or not the cached-result listener was
        // called.
        new CacheListenerWrapper(proxy.listener).onFinished(new MtopFinishEvent(response), null);
        return true;
    }
}
