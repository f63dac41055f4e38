/*
 * Handles the answer to a cancel-call request made for CancelCallTask. A success is ignored. An
 * exception logs the code and reason under the tele_conf tag and asks the task's params to retry.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;

/**
 * The answer to a delayed cancel: a refusal is tried again.
 */
final class CancelCallCallback extends AbstractCallback<ConfOperationModel> {
    final CancelCallTask owner;

    CancelCallCallback(CancelCallTask owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadSuccess(ConfOperationModel model) {
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        Logger.log("tele_conf", "CancelCall", "Cancel call fail " + code + "," + reason);
        owner.params.retry();
    }
}
