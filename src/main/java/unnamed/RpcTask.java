/*
 * Runs one SDK call on the given executor and routes its answer to the caller's callback. start()
 * is the only entry point. It calls onExecuteRpc with either the caller's callback or, when
 * afterRpc is set, an AfterRpc wrapper. The wrapper packs each answer into an RpcResult, passes it
 * through onAfterRpc and hands what comes back to deliver. Progress reports skip onAfterRpc and go
 * straight to the caller.
 */
package unnamed;

import com.alibaba.wukong.Callback;

import java.util.concurrent.Executor;

/**
 * One IM SDK operation run on an executor. With {@code afterRpc} the RPC's answer passes through
 * {@link #onAfterRpc} (which may change it, or return null to report nothing) before it reaches
 * the caller's callback; without it, the caller's callback is handed to the RPC as is.
 */
public abstract class RpcTask {
    /** The answer of an RPC. */
    public static class RpcResult {
        /**
         * Set only by AfterRpc.onSuccess. An error result keeps the default false, which deliver
         * reads as an exception.
         */
        public boolean success;
        public Object result;
        public String errCode;
        public String errMsg;
    }

    /**
     * May be null. Every use checks for null first, so a task without a callback still runs but
     * reports nothing.
     */
    private final Callback callback;
    private final boolean afterRpc;
    private final Executor executor;

    protected RpcTask(Callback callback, boolean afterRpc, Executor executor) {
        this.callback = callback;
        this.afterRpc = afterRpc;
        this.executor = executor;
    }

    public abstract void onExecuteRpc(Object param, Callback callback);

    /**
     * Runs on whatever thread the RPC answers on. Return the given result, a changed one, or null
     * to drop the answer.
     */
    public RpcResult onAfterRpc(RpcResult result) {
        return result;
    }

    /** Runs the task on its executor; a throw of the task goes to the caller's callback as an error. */
    public void start() {
        executor.execute(() -> {
            try {
                // The param is always null from here. Only a RuntimeException thrown synchronously
                // by onExecuteRpc is caught; failures reported later go through the callback.
                onExecuteRpc(null, afterRpc ? new AfterRpc() : callback);
            } catch (RuntimeException e) {
                if (callback != null) {
                    // The error code is the exception's simple class name. For example, an
                    // IllegalStateException arrives as code "IllegalStateException", with its
                    // message as the reason.
                    callback.onException(e.getClass().getSimpleName(), e.getMessage());
                }
            }
        });
    }

    private final class AfterRpc implements Callback<Object> {
        @Override
        public void onSuccess(Object data) {
            RpcResult result = new RpcResult();
            result.success = true;
            result.result = data;
            deliver(onAfterRpc(result));
        }

        @Override
        public void onException(String code, String reason) {
            RpcResult result = new RpcResult();
            result.errCode = code;
            result.errMsg = reason;
            deliver(onAfterRpc(result));
        }

        @Override
        public void onProgress(Object data, int progress) {
            if (callback != null) {
                callback.onProgress(data, progress);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(RpcResult result) {
        // A null from onAfterRpc ends here, so an override that returns null leaves the caller
        // unanswered.
        if (result == null || callback == null) {
            return;
        }
        if (result.success) {
            callback.onSuccess(result.result);
        } else {
            callback.onException(result.errCode, result.errMsg);
        }
    }
}
