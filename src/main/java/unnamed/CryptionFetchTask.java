/*
 * Runs after login is ensured for an encrypted upload. It asks CryptFileManager to encrypt the
 * file at the owner's upload path under the given file id, using the organization id taken from
 * the upload message, and continues in a CryptionSaveCallback. Exceptions go straight to the
 * owner's upload listener.
 */
package unnamed;

import com.alibaba.Disappear;

final class CryptionFetchTask extends CallbackAdapter {
    final CryptionUploadCallback owner;
    final String fileId;

    CryptionFetchTask(CryptionUploadCallback owner, String fileId) {
        this.owner = owner;
        this.fileId = fileId;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void data) {
        handleData(data);
    }

    @Override
    public final void handleData(Void data) {
        CryptFileManager.getInstance().encryptFile(this.fileId, this.owner.params.getFilePath(), ActivityRunner.getMessageOrgId(this.owner.params.getMessage()), new CryptionSaveCallback(this));
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        this.owner.listener.onException(errorCode, errorMsg);
    }

    @Override
    public final void onProgress(Object object, int progress) {
        super.onProgress(object, progress);
    }
}
