/*
 * Turns encrypted-upload status updates into calls on the original upload listener, reached
 * through owner.parent.owner. State 1 reports progress, and state 2 builds the message content on
 * a separate "buildMsg" thread. States 3 and 4 and a null status report error "10603" with the
 * upload-failed string, each logged under "CSpace". Other states are ignored, and exceptions are
 * forwarded and then logged.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;

final class CryptionResultCallback implements DataCallback<UploadStatus> {
    final CryptionSaveCallback owner;
    final CryptionDo cryption;

    CryptionResultCallback(CryptionSaveCallback owner, CryptionDo cryption) {
        this.owner = owner;
        this.cryption = cryption;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(UploadStatus status) {
        if (status == null) {
            Logger.log("CSpace", ActivityRunner.TAG, TicketErrorFormatter.format("startUploadEncryptFile", "10603", " upload error.", null));
            this.owner.parent.owner.listener.onException("10603", AppContext.getInstance().getContext().getString(R.string.msg_space_upload_failed));
            return;
        }
        switch (status.state) {
            case 1:
                // Multiplies by 100 before dividing, so small fractions are not truncated to zero;
                // e.g. 30 of 120 bytes gives 3000 / 120 = 25.
                int percentage = (int) (status.uploadedSize * 100L / status.totalSize);
                // Both sizes are cast to int for the listener, so sizes above Integer.MAX_VALUE
                // bytes do not fit.
                this.owner.parent.owner.listener.onProgress((int) status.totalSize, (int) status.uploadedSize, percentage);
                return;
            case 2:
                // Message building runs on a named worker started via ToastUtils.newThread, and
                // MessageBuildTask then calls the listener's onSuccess.
                ToastUtils.newThread("buildMsg").start(new MessageBuildTask(this, status));
                return;
            case 3:
                Logger.log("CSpace", ActivityRunner.TAG, TicketErrorFormatter.format("startUploadEncryptFile", "10603", " upload failed.", null));
                this.owner.parent.owner.listener.onException("10603", AppContext.getInstance().getContext().getString(R.string.msg_space_upload_failed));
                return;
            // A paused upload is reported exactly like a failure, so the listener never sees a
            // pause as a separate state.
            case 4:
                Logger.log("CSpace", ActivityRunner.TAG, TicketErrorFormatter.format("startUploadEncryptFile", "10603", " upload pause.", null));
                this.owner.parent.owner.listener.onException("10603", AppContext.getInstance().getContext().getString(R.string.msg_space_upload_failed));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        this.owner.parent.owner.listener.onException(errorCode, errorMsg);
        Logger.log("CSpace", ActivityRunner.TAG, TicketErrorFormatter.format("startUploadEncryptFile", "onException=" + errorCode, errorMsg, null));
    }
}
