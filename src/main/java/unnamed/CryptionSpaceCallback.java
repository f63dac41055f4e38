/*
 * Saves a received string under the given space id through the CryptionManager instance for the
 * stored context. Any exception is shown as an error toast, and progress is ignored. The received
 * value is saved without any check.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;

final class CryptionSpaceCallback implements DataCallback<String> {
    final Context context;
    final String spaceId;

    CryptionSpaceCallback(Context context, String spaceId) {
        this.context = context;
        this.spaceId = spaceId;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(String data) {
        CryptionManager.getInstance(this.context).save(data, this.spaceId);
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        ToastUtils.showError(errorCode, errorMsg);
    }
}
