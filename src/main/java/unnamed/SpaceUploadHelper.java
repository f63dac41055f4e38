/*
 * Entry point for uploading a file into a space. uploadFile wraps the arguments in a
 * SpaceUploadTask and hands it to ActivityRunner.ensureLogin. The task's completion callbacks come
 * back through report, which turns the entry's string file id into a long for the caller.
 */
package unnamed;

import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;

/**
 * Uploads a local file (or its encrypted copy) into the root of a space once the user is logged in.
 */
public final class SpaceUploadHelper {
    /** The uploaded file's id and entry; -1 and null when the upload failed. */
    public interface UploadCallback {
        void onResult(long fileId, DentryModel dentry);
    }

    private SpaceUploadHelper() {
    }

    /** With a cryption its encrypted file is uploaded, else the file at filePath. */
    public static void uploadFile(Context context, CryptionDo cryption, String spaceId, String filePath,
                                  UploadCallback callback) {
        ActivityRunner.ensureLogin(new SpaceUploadTask(cryption, spaceId, context, callback, filePath), context);
    }

    static void report(SpaceUploadTask task, DentryModel dentry) {
        if (task.callback != null) {
            // The file id arrives as a decimal string, e.g. "1024" gives 1024; with a null
            // callback the result is dropped.
            task.callback.onResult(Long.parseLong(dentry.fileId), dentry);
        }
    }
}
