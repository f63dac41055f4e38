/*
 * Uploads local files into cloud space folders through CSpaceIService, with one shared instance
 * whatever getInstance is given. upload is the batch path: it counts the batch, reads each file,
 * optionally encrypts it through a cache copy, sends it, logs per-file failures and finally
 * broadcasts ACTION_UPLOADED. uploadWithCryption and uploadToPath share uploadFile, which reads
 * the file and reports a read failure to the callback without calling the server. uploadEncrypted
 * serves chat files and reports states 1, 2 or 3 to its callback as UploadStatus objects.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's cloud space upload client: puts local files (encrypted ones for an encrypted space)
 * into a space folder on the cloud space server.
 */
public final class CryptionStore {
    /** Broadcast (with the space id) once an upload into a space has ended. */
    public static final String ACTION_UPLOADED = "unnamed.cspace.UPLOADED";
    /** The space that keeps the files sent in chats. */
    static final String CHAT_FILES_SPACE = "chat_files";
    private static final CryptionStore INSTANCE = new CryptionStore();

    private CryptionStore() {
    }

    /**
     * Both getInstance overloads ignore their argument; there is one store.
     */
    public static CryptionStore getInstance(Context context) {
        return INSTANCE;
    }

    public static CryptionStore getInstance(String accountName) {
        return INSTANCE;
    }

    private static CSpaceIService server() {
        return ServiceLocator.getService(CSpaceIService.class);
    }

    /**
     * Uploads the files into the folder, one after another, encrypted when asked; notice "true"
     * tells the targets (all members when null). The space's page hears when they are in.
     */
    public void upload(ArrayList<Uri> uris, List<String> noticeTargets, String spaceId, String parentPath,
                       String notice, int uploadSource, boolean encrypt) {
        // The event counts the whole batch, including files that later fail.
        ReportManager.getInstance().commitCountEvent("CSpace", "upload", "source=" + uploadSource, uris.size());
        for (Uri uri : uris) {
            File file = new File(uri.getPath());
            try {
                byte[] content = Files.readAllBytes(file.toPath());
                if (encrypt) {
                    // the encrypted copy is made in the app's cache and dropped once it is read
                    File encrypted = new File(AppContext.getInstance().getContext().getCacheDir(), file.getName() + ".crypt");
                    CryptionDo cryption = new CryptionDo(0, file.getPath(), encrypted.getPath());
                    // A failed encryption becomes an IOException carrying the status, so the catch
                    // below logs it and the loop moves on to the next file.
                    if (!IMInterface.getInstance().encrypt(cryption)) {
                        throw new IOException("encryption failed, status " + cryption.status);
                    }
                    content = Files.readAllBytes(encrypted.toPath());
                    encrypted.delete();
                }
                // The notice goes out only when notice is exactly "true"; the uploaded name is
                // always the original file name, never the ".crypt" copy's name.
                server().upload(spaceId, parentPath, null, file.getName(), content, encrypt, "true".equals(notice),
                        noticeTargets, new CallbackHandler<DentryModel>(null) {
                        });
            } catch (Exception e) {
                // One bad file does not stop the batch: the error is logged and the next URI is
                // tried.
                Logger.log("CSpace", "CryptionStore", TicketErrorFormatter.format("upload", "10603", file.getPath(), e));
            }
        }
        // Sent once after the loop, even when every file failed, so listeners hear about the batch
        // either way.
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext())
                .sendBroadcast(new Intent(ACTION_UPLOADED).putExtra("space_id", spaceId));
    }

    /** Uploads an encrypted file into the space's root under its source's name; the callback gets the new entry. */
    void uploadWithCryption(String spaceId, CryptionDo cryption, DataCallback<DentryModel> callback) {
        // Reads the encrypted target file but names it after the source, so "a.pdf" encrypted to
        // "x.tmp" is stored as "a.pdf"; a null folder is passed for the space's root.
        uploadFile(spaceId, null, new File(cryption.targetPath), new File(cryption.srcPath).getName(), true, callback);
    }

    /** Uploads the local file (a path) into the folder of the space under its own name. */
    void uploadToPath(String spaceId, String dirPath, String fileName, DataCallback<DentryModel> callback) {
        uploadFile(spaceId, dirPath, new File(fileName), new File(fileName).getName(), false, callback);
    }

    private void uploadFile(String spaceId, String dirPath, File file, String name, boolean crypt,
                            DataCallback<DentryModel> callback) {
        byte[] content;
        try {
            // A read failure is reported to the callback with a fixed code, and the server is
            // never called.
            content = Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            callback.onException("10603", "file not readable " + file);
            return;
        }
        server().upload(spaceId, dirPath, null, name, content, crypt, false, null,
                new CallbackHandler<DentryModel>(callback) {
                });
    }

    /**
     * Uploads a chat's encrypted file under the file id given for it; the callback hears the
     * upload start (state 1) and its end (state 2 with the entry, or 3).
     */
    void uploadEncrypted(String fileId, CryptionDo cryption, final DataCallback<UploadStatus> callback) {
        final UploadStatus status = new UploadStatus();
        byte[] content;
        try {
            content = Files.readAllBytes(new File(cryption.targetPath).toPath());
        } catch (Exception e) {
            // A read failure arrives as state 3 through onDataReceived, while a server failure
            // later goes to onException, so callers must handle both paths.
            status.state = 3;
            callback.onDataReceived(status);
            return;
        }
        // State 1 is reported before the server call, with totalSize taken from the encrypted
        // content, for example 2048 bytes.
        status.state = 1;
        status.totalSize = content.length;
        callback.onDataReceived(status);
        server().upload(CHAT_FILES_SPACE, "/", fileId, new File(cryption.srcPath).getName(), content, true, false, null,
                new ServiceCallback<DentryModel>() {
                    @Override
                    public void onSuccess(DentryModel dentry) {
                        // A fresh status is built for the end: for 2048 bytes, totalSize and
                        // uploadedSize are both 2048 and uploadResult holds the new entry.
                        UploadStatus done = new UploadStatus();
                        done.state = 2;
                        done.totalSize = status.totalSize;
                        done.uploadedSize = status.totalSize;
                        done.uploadResult = dentry;
                        callback.onDataReceived(done);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        callback.onException(code, reason);
                    }
                });
    }
}
