/*
 * Generic result handler for conference operations: it forwards the ConfOperationModel or the
 * failure details to an optional OperationCallback and gives the request a timeout of 10000.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;
import com.selrovel.protocol.core.Request;

/**
 * 会议操作请求回调
 */
public final class ConfOperationRequest extends AbstractCallback<ConfOperationModel> {

    final ConfCallManager owner;
    /**
     * Nullable; a null callback makes both outcomes no-ops.
     */
    final ConfCallbacks.OperationCallback callback;

    public ConfOperationRequest(ConfCallManager owner, ConfCallbacks.OperationCallback callback) {
        this.owner = owner;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(ConfOperationModel model) {
        if (this.callback != null) {
            this.callback.onSuccess(model);
        }
    }

    public final void onException(String errCode, String reason, Throwable e) {
        if (this.callback != null) {
            // Unlike ConfOperationFallbackRequest, failure here only reports the error and changes
            // no local conference data.
            this.callback.onFail(errCode, reason, e);
        }
    }

    @Override
    public final Request.Builder getRequestBuilder() {
        // Sets the timeout on the inherited builder only when one exists; a null builder is
        // returned as is.
        Request.Builder builder = super.getRequestBuilder();
        if (builder != null) {
            builder.timeout(10000L);
        }
        return builder;
    }
}
