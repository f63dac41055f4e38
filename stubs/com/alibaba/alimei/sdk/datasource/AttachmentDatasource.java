package com.alibaba.alimei.sdk.datasource;

import com.alibaba.alimei.sdk.db.mail.entry.Attachment;

import java.util.List;

/**
 * Stand-in for the mail SDK's attachment table: which attachments are downloaded.
 */
public interface AttachmentDatasource {
    List<Attachment> queryAllAccountDownloadAttachment();

    void updateDownloadState(long accountKey, long attachmentId, boolean downloaded);
}
