/*
 * Bridges a BizCallNumModel response to an OperationCallback: the model goes to onSuccess, and the
 * code, reason and throwable go to onFail. Requests use a timeout of 10000, applied to the builder
 * from the superclass.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.BizCallNumModel;
import com.selrovel.protocol.core.Request;

/**
 * 拉取 BizCallNum 号码列表
 */
public final class BizCallNumFetchRequest extends AbstractCallback<BizCallNumModel> {

    final ConfCallManager owner;
    /**
     * Can be null; results are then neither delivered nor stored.
     */
    final ConfCallbacks.OperationCallback callback;

    public BizCallNumFetchRequest(ConfCallManager owner, ConfCallbacks.OperationCallback callback) {
        this.owner = owner;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(BizCallNumModel model) {
        if (this.callback != null) {
            this.callback.onSuccess(model);
        }
    }

    public final void onException(String code, String reason, Throwable e) {
        if (this.callback != null) {
            this.callback.onFail(code, reason, e);
        }
    }

    @Override
    public final Request.Builder getRequestBuilder() {
        // A null parent builder is returned untouched; otherwise the same builder is returned with
        // the timeout set.
        final Request.Builder builder = super.getRequestBuilder();
        if (builder != null) {
            builder.timeout(10000L);
        }
        return builder;
    }
}
