/*
 * Works out where mail attachment downloads go, under the app's private files directory.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * Where downloaded mail attachments are kept: one folder per account in the app's files, each file
 * named by its attachment id.
 */
public final class AttachmentFileUtils {
    private AttachmentFileUtils() {
    }

    public static File getAttachmentDir(long accountId) {
        // Example: account 7 maps to filesDir/mail_attachments/7. The directory is not created
        // here.
        return new File(AppContext.getInstance().getContext().getFilesDir(), "mail_attachments/" + accountId);
    }

    public static Uri getAttachmentUri(long accountKey, long attachmentId) {
        // Example: account 7, attachment 42 gives a file Uri for filesDir/mail_attachments/7/42,
        // whether or not the file exists.
        return Uri.fromFile(new File(getAttachmentDir(accountKey), String.valueOf(attachmentId)));
    }
}
