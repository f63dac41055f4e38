package unnamed;

/**
 * Listener for cache results, usable wherever an MtopListener is accepted.
 */
public interface CacheResultListener extends MtopListener{

    // Only the String branch is ever taken; the Disappear literal is kept as a reference.
    static Class _injector_ = Boolean.TRUE ? String.class:
                    com.alibaba.Disappear.class;

    /**
     * callback result
     */
    void onResult(CacheResultEvent seqNo, Object responseObject);
}
