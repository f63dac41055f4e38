/*
 * Base for RPC callbacks: onSuccess converts the answer and forwards it, and onException forwards
 * the code and reason unconverted; a null SDK callback makes both silent.
 */
package unnamed;

import com.alibaba.wukong.Callback;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The IDL callback of one RPC: converts the server's answer ({@link #convertDo}) and hands it to
 * the SDK callback. {@link #getMid()} is the call's trace id, {@link #getUrl()} its API.
 */
@SuppressWarnings("rawtypes")
public abstract class ResultConverter implements ServiceCallback {
    private static final AtomicLong SEQ = new AtomicLong();
    protected final Callback callback;
    /**
     * A process-wide atomic counter numbers the instances, so the first is "rpc-1" and the next
     * "rpc-2", even across threads.
     */
    protected String mid = "rpc-" + SEQ.incrementAndGet();
    /** The API the call went to, set by the RPC facade that sends it. */
    String url;

    public ResultConverter(Callback callback) {
        this.callback = callback;
    }

    public String getMid() {
        return mid;
    }

    public String getUrl() {
        return url;
    }

    public abstract Object convertDo(Object result);

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        // The answer is converted even when no callback is set, so convertDo runs on every
        // success.
        Object converted = convertDo(result);
        if (callback != null) {
            callback.onSuccess(converted);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
