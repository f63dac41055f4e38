/*
 * Result handler for a conference operation that keeps the ConferenceModel captured before the
 * request. Success passes the ConfOperationModel to the caller and leaves local data alone.
 * Failure reports the error, then rebuilds a ConferenceObject from the kept model and pushes it
 * through ConfCallManager.ConfObjectHelper, which puts the local conference back to its
 * pre-request state.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;
import com.selrovel.protocol.core.Request;

/**
 * 会议操作请求；失败时用原会议数据刷新本地
 */
final class ConfOperationFallbackRequest extends AbstractCallback<ConfOperationModel> {

    final ConfCallManager owner;
    /**
     * Snapshot used only on failure to restore the local copy.
     */
    final ConferenceModel conference;
    final ConfCallbacks.OperationCallback callback;

    ConfOperationFallbackRequest(ConfCallManager owner, ConfCallbacks.OperationCallback callback,
                                 ConferenceModel conference) {
        this.owner = owner;
        this.callback = callback;
        this.conference = conference;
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
        // The local restore happens only inside this check, so a request sent without a callback
        // is not rolled back on failure.
        if (this.callback != null) {
            this.callback.onFail(errCode, reason, e);

            ConferenceObject localConference = new ConferenceObject();
            // The caller has already been told of the failure before local data is restored.
            localConference.fromIDLModel(this.conference);
            ConfCallManager.ConfObjectHelper helper = new ConfCallManager.ConfObjectHelper(this.owner);
            if (localConference != null) {
                helper.conference = localConference;
                helper.update();
            }
        }
    }

    @Override
    public final Request.Builder getRequestBuilder() {
        Request.Builder builder = super.getRequestBuilder();
        if (builder != null) {
            builder.timeout(10000L);
        }
        return builder;
    }
}
