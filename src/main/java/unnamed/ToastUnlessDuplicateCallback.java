package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;

/**
 * Only errors are acted on; success and progress are ignored.
 */
final class ToastUnlessDuplicateCallback implements DataCallback<Void> {
    ToastUnlessDuplicateCallback() {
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
        // "2016" marks a duplicate click and is not shown
        if (TextUtils.isEmpty(errorCode) || !"2016".equals(errorCode)) {
            ToastUtils.showError(errorCode, errorMsg);
        }
    }
}
