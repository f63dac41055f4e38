/*
 * Second step of an encrypted chat upload: once encryption yields a CryptionDo, the encrypted file
 * is uploaded under the parent task's file id and CryptionResultCallback gets the progress.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.CryptionDo;

/**
 * Once the chat's file is encrypted, uploads the encrypted copy under the file id it was given.
 */
final class CryptionSaveCallback implements DataCallback<CryptionDo> {
    final CryptionFetchTask parent;

    CryptionSaveCallback(CryptionFetchTask parent) {
        this.parent = parent;
    }

    @Override
    public void onDataReceived(CryptionDo cryption) {
        CryptionStore.getInstance(AppContext.getInstance().getContext())
                .uploadEncrypted(parent.fileId, cryption, new CryptionResultCallback(this, cryption));
    }

    @Override
    public void onException(String code, String reason) {
        // An encryption failure skips the upload and goes straight to the upload listener of the
        // task's owner.
        parent.owner.listener.onException(code, reason);
    }
}
