/*
 * Receives the success or failure of a conference operation for its owner handler; both outcomes
 * are accepted and ignored, so the result has no effect.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;

final class ConfOperationCallback implements ConfCallbacks.OperationCallback<ConfOperationModel> {
    final ConfPushHandler owner;

    ConfOperationCallback(ConfPushHandler owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onFail(String errCode, String reason, Throwable throwable) {
    }

    @Override
    public void onSuccess(ConfOperationModel model) {
    }
}
