/*
 * Thin static wrapper over the mail SDK's attachment datasource for clearing one attachment's
 * download flag.
 */
package unnamed;

import com.alibaba.alimei.sdk.datasource.DatasourceCenter;

/**
 * The download state of mail attachments in the mail SDK's database.
 */
public final class AttachmentStateUtils {
    private AttachmentStateUtils() {
    }

    /** Marks the attachment not downloaded. */
    public static void resetDownloadState(long accountId, long attachmentId) {
        DatasourceCenter.getAttachmentDatasource().updateDownloadState(accountId, attachmentId, false);
    }
}
