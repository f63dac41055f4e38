/*
 * Result handler for a cancel-call request made on behalf of a ConfCallRetryTask. Success is
 * ignored, and any failure asks the task's params to retry, whatever the error details are.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;

// 取消呼叫失败时交给外层任务处理
final class CancelCallRequest extends AbstractCallback<ConfOperationModel> {

    final ConfCallRetryTask owner;

    CancelCallRequest(ConfCallRetryTask owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(ConfOperationModel model) {
    }

    public final void onException(String errCode, String reason, Throwable e) {
        owner.params.retry();
    }
}
