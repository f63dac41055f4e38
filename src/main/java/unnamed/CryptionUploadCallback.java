/*
 * First step of an encrypted upload chain. It holds the upload parameters and listener, which
 * later steps reach through owner references. On receiving a file id it starts ensureLogin with a
 * CryptionFetchTask for that id. Exceptions at this step go directly to the listener.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Uploader;

final class CryptionUploadCallback implements DataCallback<String> {
    final Uploader.UploadParams params;
    final Uploader.UploadListener listener;

    CryptionUploadCallback(Uploader.UploadParams params, Uploader.UploadListener listener) {
        this.params = params;
        this.listener = listener;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(String data) {
        ActivityRunner.ensureLogin(new CryptionFetchTask(this, data), AppContext.getInstance().getContext());
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        this.listener.onException(errorCode, errorMsg);
    }
}
