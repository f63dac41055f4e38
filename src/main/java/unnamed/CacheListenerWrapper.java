/*
 * Wraps an MtopListener so cache code can ask it for injector references for a response, passing
 * the call on when the wrapped listener can resolve them itself.
 */
package unnamed;

import com.alibaba.Disappear;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public final class CacheListenerWrapper extends ListenerProxy implements InjectorResolver {

    /**
     * @param listener 自定义监听器回调
     */
    public CacheListenerWrapper(MtopListener listener) {
        super(listener);
	    if (Boolean.FALSE) {
	        String.valueOf(Disappear.class);
	    }
    }

    @Override
    public final List<CacheInjectorRef> resolveInjectors(MtopResponse mtopResponse) {
        // Returns null, not an empty list, when the wrapped listener is not an InjectorResolver.
        return listener instanceof InjectorResolver ? ((InjectorResolver)listener).resolveInjectors(mtopResponse) : null;
    }
}
