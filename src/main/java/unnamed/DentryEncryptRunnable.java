/*
 * Encrypts a space file's plain local copy into its encrypted local path and reports the filled
 * CryptionDo, or an error, to the listener.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;

/**
 * Encrypts the local copy of a space file into its encrypted local path, on the crypt worker.
 */
final class DentryEncryptRunnable implements Runnable {
    final CryptFileManager manager;
    final DentryModel dentry;
    final DataCallback<CryptionDo> listener;

    DentryEncryptRunnable(CryptFileManager manager, DentryModel dentry, DataCallback<CryptionDo> listener) {
        this.manager = manager;
        this.dentry = dentry;
        this.listener = listener;
    }

    @Override
    public void run() {
        CryptionDo cryption = new CryptionDo(0, dentry.getLocalUrl(),
                LocalFileUtils.exists(dentry.getLocalUrl()) ? dentry.getCryptLocalUrl() : null);
        cryption.spaceId = dentry.spaceId;
        if (com.alibaba.android.dingtalkim.base.IMInterface.getInstance().encrypt(cryption)) {
            listener.onDataReceived(cryption);
        } else {
            // The error code is the CryptionDo status as a string; the message is always the
            // generic encryption-error text.
            listener.onException(Integer.toString(cryption.status), AppContext.getInstance().getContext()
                    .getString(R.string.dt_file_encrypt_error_common));
        }
    }
}
