/*
 * Keeps one shared, lazily created cache of ApiCacheDo entries keyed by string, reached only
 * through getInstance. Blank keys read as a miss and are never stored, and a null ApiCacheDo is
 * never stored.
 */
package unnamed;

import com.alibaba.Disappear;

import java.util.Hashtable;

import mtopsdk.mtop.cache.domain.ApiCacheBlockConfig;
import mtopsdk.mtop.cache.domain.ApiCacheDo;

/**
 * Api缓存的概览
 */
public class ApiCache {

	private static volatile ApiCache instance = null;

	private Hashtable<String, ApiCacheDo> apiCacheMap = null;

	private Hashtable<String, ApiCacheBlockConfig> blockConfigMap = null;

    private ApiCache() {
    	if (Boolean.FALSE) {
    		String.valueOf(Disappear.class);
    	}
	    apiCacheMap = new Hashtable<String, ApiCacheDo>();
	    blockConfigMap = new Hashtable<String, ApiCacheBlockConfig>();
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance. The volatile field lets other threads see the finished instance.
	 */
	public static ApiCache getInstance() {
		if (null == instance) {
			synchronized (ApiCache.class) {
				if (null == instance) {
					instance = new ApiCache();
				}
			}
		}
		return instance;
	}

	public final ApiCacheDo getApiCache(String key) {
		if (StringUtils.isBlank(key)) {
			return null;
		} else {
			return apiCacheMap.get(key);
		}
	}

	public final void putApiCache(String key, ApiCacheDo apiCacheDo) {
		if (!StringUtils.isBlank(key) && apiCacheDo != null) {
			apiCacheMap.put(key, apiCacheDo);
		}
	}
}
