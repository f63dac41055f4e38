/*
 * Delivers the result of pulling the conference list to a ConfCallbacks.ListCallback and uses a
 * timeout of 10000 for the request.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ConfPullListModel;
import com.selrovel.protocol.core.Request;

/**
 * 拉取会议列表
 */
final class ConfPullListRequest extends AbstractCallback<ConfPullListModel> {

    final ConfCallManager owner;
    /**
     * A ListCallback; when null, the result and the failure are both dropped.
     */
    final ConfCallbacks.ListCallback callback;

    ConfPullListRequest(ConfCallManager owner, ConfCallbacks.ListCallback callback) {
        this.owner = owner;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(ConfPullListModel models) {
        if (this.callback != null) {
            this.callback.onSuccess(models);
        }
    }

    public final void onException(String errCode, String reason, Throwable e) {
        if (this.callback != null) {
            // Only the code and reason reach the ListCallback; the Throwable is not passed on.
            this.callback.onFail(errCode, reason);
        }
    }

    @Override
    public final Request.Builder getRequestBuilder() {
        // The timeout is added to the parent's builder when it is non-null; either way that
        // builder is returned.
        Request.Builder builder = super.getRequestBuilder();
        if (builder != null) {
            builder.timeout(10000L);
        }
        return builder;
    }
}
