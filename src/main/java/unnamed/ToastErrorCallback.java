/*
 * Ignores success and progress and shows the code and message of any failure through
 * ToastUtils.showError.
 */
package unnamed;

import com.alibaba.Disappear;

final class ToastErrorCallback implements DataCallback<Void> {
    ToastErrorCallback() {
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void data) {
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        // Every code is shown, including "2016", which ToastUnlessDuplicateCallback filters out.
        ToastUtils.showError(errorCode, errorMsg);
    }
}
