/*
 * Encrypts files through IMInterface on background workers and reports the outcome to a
 * DataCallback, so the callbacks run on the worker thread rather than on the caller's. encryptFile
 * puts its inputs into a CryptionDo whose destination is the app files directory under the source
 * file's name. It treats a false return or a nonzero status as failure. encryptDentry hands its
 * work to DentryEncryptRunnable.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;

import java.io.File;

public final class CryptFileManager {

    public static CryptFileManager instance;

    private CryptFileManager() {

    }

    public static synchronized CryptFileManager getInstance() {
        if (null == instance) {
            instance = new CryptFileManager();
        }
        return instance;
    }

    public final void encryptFile(final String spaceId, final String fileUrl, final long orgId,
            final DataCallback<CryptionDo> listener) {
        ToastUtils.createWorker("crypt_file", 3).start(new Runnable() {
            @Override
            public final void run() {
                AppContext context = AppContext.getInstance();
                File file = context.getApplication().getFilesDir();
                // The files directory is created if absent before a path inside it is built.
                if (!file.exists()) {
                    file.mkdirs();
                }
                String filePath = fileUrl;
                File original = new File(filePath);
                // Example: an existing "/x/a.pdf" gets the destination "<filesDir>/a.pdf"; a
                // missing source gets a null destination, and encrypt is still called.
                if (!original.exists()) {
                    filePath = null;
                } else {
                    filePath = StringUtils.concat(new String[]{file.getPath(), "/", original.getName()});
                }

                CryptionDo cryptionFile = new CryptionDo(orgId, fileUrl, filePath);
                cryptionFile.spaceId = spaceId;

                if (!(IMInterface.getInstance().encrypt(cryptionFile)) || cryptionFile.status != 0) {
                    Logger.log("CSpace", "CryptFileManager", TicketErrorFormatter.format("encrypt",
                            Integer.toString(cryptionFile.status), "file encrypt error", null));
                    if (listener != null) {
                        String errorMsg = AppContext.getInstance().getApplication()
                                .getString(R.string.dt_file_encrypt_error_common);
                        // The error code passed on is the status number as text, with a generic
                        // localized message.
                        listener.onException(Integer.toString(cryptionFile.status), errorMsg);
                    }
                } else {
                    // srcPath is set back to the input URL before the result is delivered.
                    cryptionFile.srcPath = fileUrl;
                    if (listener != null) {
                        listener.onDataReceived(cryptionFile);
                    }
                }
            }
        });
    }

    public final void encryptDentry(final DentryModel dentry, final DataCallback<CryptionDo> listener) {
        // With no listener nothing runs at all.
        if (listener != null) {
            ToastUtils.createWorker("crypt_file", 1).start(new DentryEncryptRunnable(this, dentry, listener));
        }
    }
}
