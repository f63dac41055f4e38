/*
 * Adapts a network call that returns an ActivityRspModel to a ConfCallbacks.OperationCallback.
 * Success hands the model on, failure hands on the code, reason and cause, and every request built
 * here gets a timeout of 3000.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ActivityRspModel;
import com.selrovel.protocol.core.Request;

/**
 * 活动信息请求回调
 */
public final class ActivityRequest extends AbstractCallback<ActivityRspModel> {

    final ConfRequestManager owner;
    /**
     * May be null, in which case both success and failure results are dropped without notice.
     */
    final ConfCallbacks.OperationCallback callback;

    public ActivityRequest(ConfRequestManager owner, ConfCallbacks.OperationCallback callback) {
        this.owner = owner;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(ActivityRspModel model) {
        if (this.callback != null) {
            this.callback.onSuccess(model);
        }
    }

    public final void onException(String errCode, String reason, Throwable e) {
        if (this.callback != null) {
            this.callback.onFail(errCode, reason, e);
        }
    }


    @Override
    public final Request.Builder getRequestBuilder() {
        // Only a builder supplied by the parent gets the timeout; a null builder is returned as
        // is, so nothing is configured here.
        Request.Builder builder = super.getRequestBuilder();
        if (builder != null) {
            builder.timeout(3000L);
        }
        return builder;
    }
}
