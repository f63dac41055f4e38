/*
 * Passes a fetched ConferenceModel, or the failure code and reason, to a ListCallback and sets a
 * request timeout of 10000.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.selrovel.protocol.core.Request;

/**
 * 拉取会议详情
 */
final class ConferenceRequest extends AbstractCallback<ConferenceModel> {

    final ConfCallManager owner;
    /**
     * May be null, in which case nothing is reported back.
     */
    final ConfCallbacks.ListCallback callback;

    ConferenceRequest(ConfCallManager owner, ConfCallbacks.ListCallback callback) {
        this.owner = owner;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(ConferenceModel model) {
        if (this.callback != null) {
            this.callback.onSuccess(model);
        }
    }

    public final void onException(String errCode, String reason, Throwable e) {
        if (this.callback != null) {
            // ListCallback.onFail takes no Throwable, so the cause of the failure is lost at this
            // point.
            this.callback.onFail(errCode, reason);
        }
    }

    @Override
    public final Request.Builder getRequestBuilder() {
        // Configures the timeout only on a non-null builder from the superclass.
        Request.Builder builder = super.getRequestBuilder();
        if (builder != null) {
            builder.timeout(10000L);
        }
        return builder;
    }
}
