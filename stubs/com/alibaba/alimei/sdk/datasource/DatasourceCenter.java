package com.alibaba.alimei.sdk.datasource;

import com.alibaba.alimei.sdk.db.mail.entry.Attachment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mail SDK's local database: the attachment table, kept in memory.
 */
public final class DatasourceCenter {
    private static final AttachmentDatasource ATTACHMENTS = new AttachmentDatasource() {
        private final Map<String, Attachment> downloaded = new LinkedHashMap<>();

        @Override
        public synchronized List<Attachment> queryAllAccountDownloadAttachment() {
            return new ArrayList<>(downloaded.values());
        }

        @Override
        public synchronized void updateDownloadState(long accountKey, long attachmentId, boolean isDownloaded) {
            String key = accountKey + "/" + attachmentId;
            if (isDownloaded) {
                Attachment attachment = new Attachment();
                attachment.mAccountKey = accountKey;
                attachment.mId = attachmentId;
                downloaded.put(key, attachment);
            } else {
                downloaded.remove(key);
            }
        }
    };

    private DatasourceCenter() {
    }

    public static AttachmentDatasource getAttachmentDatasource() {
        return ATTACHMENTS;
    }
}
