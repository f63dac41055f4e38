/*
 * Forwards the outcome of fetching all business call numbers to an OperationCallback and sets the
 * request timeout to 10000. ContactSyncRunnable uses it with a BizCallNumCallback, which stores
 * the numbers on success.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.BizCallNumModel;
import com.selrovel.protocol.core.Request;

/**
 * 拉取 BizCallNum 号码列表
 */
public final class BizCallNumRequest extends AbstractCallback<BizCallNumModel> {

    final ConfCallManager owner;
    /**
     * When null, both the fetched model and any failure are dropped.
     */
    final ConfCallbacks.OperationCallback callback;


    public BizCallNumRequest(ConfCallManager owner, ConfCallbacks.OperationCallback callback) {
        this.owner = owner;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(BizCallNumModel result) {

        if (this.callback != null) {
            this.callback.onSuccess(result);
        }

    }


    public final void onException(String errCode, String reason, Throwable e) {

        if (this.callback != null) {
            this.callback.onFail(errCode, reason, e);
        }

    }

    @Override
    public final Request.Builder getRequestBuilder() {
        // Adds the timeout only when the parent supplied a builder; the same builder object is
        // returned either way.
        Request.Builder builder = super.getRequestBuilder();
        if (builder != null) {
            builder.timeout(10000L);
        }
        return builder;
    }
}
