/*
 * Turns a cached RPC entry into an MtopResponse, and closes the statistics for a request served
 * from cache. The API name and version come from the proxy's request, while the body and headers
 * come from the cache entry. finishCacheStat then attaches a copy of the statistics to the
 * response.
 */
package unnamed;

import anetwork.network.cache.RpcCache;

import com.alibaba.Disappear;

import java.net.HttpURLConnection;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 根据缓存对象组装缓存的mtopResponse对象
 */
public final class CacheResponseBuilder {

	public CacheResponseBuilder(){
		if (Boolean.FALSE) {
			String.valueOf(Disappear.class);
		}
	}

    /**
     * 将Cache对象，转换成MtopResponse对象
     */
    public static MtopResponse buildCacheResponse(RpcCache rpcCache, MtopProxyBase cacheExtMtopProxy) {
        MtopResponse mtopResponse = new MtopResponse();
        // The proxy must really be an MtopProxy, or this cast throws ClassCastException.
        mtopResponse.setApi(((MtopProxy)cacheExtMtopProxy).mtopRequest.getApiName());
        mtopResponse.setV(((MtopProxy)cacheExtMtopProxy).mtopRequest.getVersion());
        mtopResponse.setBytedata(rpcCache.body);
        mtopResponse.setHeaderFields(rpcCache.header);

        // The status is fixed at 200 rather than read from the cache entry, before
        // ResponseProcessor handles the response.
        mtopResponse.setResponseCode(HttpURLConnection.HTTP_OK);
        return ResponseProcessor.process(mtopResponse);
    }

    public static void finishCacheStat(MtopStats mtopStat, MtopResponse mtopResponse) {
        if (mtopStat == null) {
            return;
        }
        mtopStat.onEnd();
        mtopStat.onFinish();

        // The response receives a clone, so it keeps its own snapshot. If cloning fails, the error
        // is logged and the response is left without statistics.
        if (mtopResponse != null) {
            MtopStats clone = null;
            try {
                clone = (MtopStats) mtopStat.clone();
            } catch (Exception e) {
                if (TBSdkLog.a(TBSdkLog.LogEnable.ErrorEnable)) {
                    TBSdkLog.d("mtopsdk.CacheStatusHandler", "[finishMtopStatisticsOnCache] clone MtopStatistics error ---" + e.toString());
                }
            }

            if (clone != null) {
                mtopResponse.setMtopStat(clone);
            }
        }

        if (TBSdkLog.a(TBSdkLog.LogEnable.DebugEnable)) {
            TBSdkLog.a("mtopsdk.MtopStatistics", mtopStat.seqNo, mtopStat.toString());
        }
    }

}
