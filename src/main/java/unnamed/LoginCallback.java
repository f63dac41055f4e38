/*
 * Completes a pending login for the task waiting in owner.parent.pendingTask. On success it either
 * rejects a duplicate click with "2016", or runs the task's handleData and clears
 * ActivityRunner.pendingLogin. On failure it forwards the RPC code for business errors and the SDK
 * API error otherwise. It also logs the cause text for SDKError.Unknown and clears pendingLogin
 * unless the task is flagged duplicateClick.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.UserAccountModel;

final class LoginCallback implements LoginListener<UserAccountModel> {
    final TicketLoginCallback owner;

    LoginCallback(TicketLoginCallback owner) {
        this.owner = owner;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onSuccess(UserAccountModel model) {
        Logger.log("CSpace", ActivityRunner.TAG, "account login success");
        if (this.owner.parent.pendingTask.duplicateClick) {
            this.owner.parent.pendingTask.onException("2016", "duplicate click");
        } else {
            this.owner.parent.pendingTask.handleData(null);
            // Cleared only after handleData returns, so pendingLogin is still set while the task
            // runs.
            ActivityRunner.pendingLogin = null;
        }
    }

    @Override
    public final void onException(AlimeiSdkException exception) {
        String errorMessage;
        Logger.log("CSpace", ActivityRunner.TAG, TicketErrorFormatter.format("loginWithThirdAccessToken", Integer.toString(exception.getRpcResultCode()), exception.getRpcResultMsg(), null));
        if (exception.isRpcBusinessError()) {
            this.owner.parent.pendingTask.onException(String.valueOf(exception.getRpcResultCode()), exception.getErrorMsg());
        } else {
            this.owner.parent.pendingTask.onException(exception.getApiError().getErrorCode(), exception.getApiError().getErrorMsg());
            if (exception.getApiError() == SDKError.Unknown) {
                // Picks a loggable message: the cause's message, else its toString, else "cause
                // null"; e.g. a cause whose message is empty is logged by its toString.
                if (exception.getCause() == null) {
                    errorMessage = null;
                } else {
                    errorMessage = exception.getCause().getMessage();
                }
                if (TextUtils.isEmpty(errorMessage)) {
                    if (exception.getCause() != null) {
                        errorMessage = exception.getCause().toString();
                    } else {
                        errorMessage = "cause null";
                    }
                }
                Logger.log("CSpace", "ALMLogin", errorMessage);
            }
        }
        if (!this.owner.parent.pendingTask.duplicateClick) {
            ActivityRunner.pendingLogin = null;
        }
    }
}
