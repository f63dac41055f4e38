/*
 * Forwards a ConfigRspModel response, or the error code, reason and cause, to an optional
 * OperationCallback and applies a timeout of 10000 to the request.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ConfigRspModel;
import com.selrovel.protocol.core.Request;

/**
 * 配置请求接口
 */
public final class ConfigRequest extends AbstractCallback<ConfigRspModel> {

    final ConfRequestManager owner;
    /**
     * When null, responses and errors are ignored.
     */
    final ConfCallbacks.OperationCallback callback;

    public ConfigRequest(ConfRequestManager owner, ConfCallbacks.OperationCallback callback) {
        this.owner = owner;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(ConfigRspModel model) {
        if (callback != null) {
            // The model is passed through untouched, and onSuccess receives it even if it is null.
            callback.onSuccess(model);
        }
    }

    public final void onException(String errCode, String reason, Throwable e) {
        if (callback != null) {
            callback.onFail(errCode, reason, e);
        }
    }


    @Override
    public final Request.Builder getRequestBuilder() {
        // The parent's builder gets the timeout only if it exists; the same reference is returned.
        Request.Builder builder = super.getRequestBuilder();
        if (builder != null) {
            builder.timeout(10000L);
        }
        return builder;
    }
}
