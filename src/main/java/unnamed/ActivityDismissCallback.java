/*
 * Closes the owning activity's loading dialog when an asynchronous Void operation finishes,
 * whether it succeeds or fails. On failure it also shows the error code and message through
 * ToastUtils.showError. Progress updates are ignored.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

final class ActivityDismissCallback implements DataCallback<Void> {
    /**
     * Every completion path calls dismissLoadingDialog on this activity.
     */
    final DingtalkBaseActivity activity;

    ActivityDismissCallback(DingtalkBaseActivity activity) {
        this.activity = activity;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void data) {
        this.activity.dismissLoadingDialog();
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        this.activity.dismissLoadingDialog();
        ToastUtils.showError(errorCode, errorMsg);
    }
}
