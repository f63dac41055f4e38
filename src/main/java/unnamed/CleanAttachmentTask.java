/*
 * Deletes downloaded attachment files and resets their download state through
 * AttachmentStateUtils, framed by a "ReleaseMailSpace" event published on the EventCenter once
 * before the work and once after. In full mode, which only createFullCleanTask sets, it walks
 * every downloaded attachment the datasource returns. Otherwise it trims one account's attachment
 * directory down to its newest remainCount files. Any Throwable is printed and swallowed, so
 * runCleanup always returns true.
 */
package unnamed;

import android.net.Uri;

import com.alibaba.alimei.sdk.datasource.AttachmentDatasource;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.db.mail.entry.Attachment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CleanAttachmentTask extends BaseTask {
	/** 待清除的账户 */
	private String accountName;
	/**
	 * Normal mode reads accountId and remainCount; a full-clean task keeps the default -1 here and
	 * leaves accountName null, which is also what its events carry.
	 */
	private long accountId = -1;
	/** 清理后保留的数目 */
	private int remainCount = 0;
	private int mode = MODE_CLEAN_NORMAL;
	public static final int MODE_CLEAN_NORMAL = 0;
	public static final int MODE_CLEAN_FULL = 1;
	/**
	 * Sorts by oldest modification time first, so the deletion loop in cleanOldAttachments removes
	 * the oldest files and the newest ones survive.
	 */
	private static Comparator<File> fileComparator = new Comparator<File>() {
		@Override
		public int compare(File file1, File file2) {
			return Long.compare(file1.lastModified(), file2.lastModified());
		}
	};

	protected CleanAttachmentTask() {
	}

	public CleanAttachmentTask(String accountName, long accountId, int remainCount) {
		this.accountName = accountName;
		this.accountId = accountId;
		this.remainCount = remainCount;
	}

	/**
	 * The only way to get MODE_CLEAN_FULL; the public constructor always yields normal mode.
	 */
	public static CleanAttachmentTask createFullCleanTask(){
	    CleanAttachmentTask task = new CleanAttachmentTask();
	    task.mode = MODE_CLEAN_FULL;
	    return task;
    }

	@Override
	protected final boolean runCleanup() {
	    // The same event object is published with status 0 here and again after status is set to
	    // 1, so listeners see a start and an end for one cleanup.
	    EventMessage event = new EventMessage("ReleaseMailSpace", accountName, 0);
	    EventCenter eventCenter = SdkContext.getEventCenter();
	    eventCenter.publish(event);

		// Catching Throwable keeps the second publish reachable whatever the cleanup throws.
		try {
            if(mode == MODE_CLEAN_FULL) {
                AttachmentDatasource datasource = DatasourceCenter.getAttachmentDatasource();
                if (datasource != null) {
                    List<Attachment> attachments = datasource.queryAllAccountDownloadAttachment();
                    if (attachments != null && attachments.size() > 0) {
                        for (Attachment att : attachments) {
                            Uri uri = AttachmentFileUtils.getAttachmentUri(att.mAccountKey, att.mId);
                            if (uri != null) {
                                String path = uri.getPath();
                                File file = null;
                                // The file is deleted only when the path names an existing regular
                                // file, but the download state below is reset whenever a URI
                                // exists, even if no file was there.
                                if (path != null && (file = new File(path)).exists() && file.isFile()) {
                                    file.delete();
                                }
                                try {
                                    AttachmentStateUtils.resetDownloadState(att.mAccountKey, att.mId);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } else {
                cleanOldAttachments(accountId, remainCount);
            }
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
        event.status = 1;
        eventCenter.publish(event);
        return true;
	}

	private static void cleanOldAttachments(long accountId, int remainCount) {
		File attachmentRootDir = AttachmentFileUtils.getAttachmentDir(accountId);
		// A null directory or an empty or failed listing (listFiles returns null) leaves
		// everything untouched.
		if (attachmentRootDir != null) {
			File[] entries = attachmentRootDir.listFiles();
			if (entries != null && entries.length > 0) {
                ArrayList<File> files = new ArrayList<File>();
                for (File file : entries) {
                    // Subdirectories are neither counted nor deleted.
                    if(file.isFile()) {
                        files.add(file);
                    }
                }

                int attachSize = files.size();

                final int removeCount;
                // Example: 10 files and remainCount 3 give removeCount 7, so the 7 oldest go and 3
                // stay; remainCount 0 or less removes all 10, and remainCount 10 or more gives 0
                // or less, so nothing is removed.
                if (remainCount > 0) {
                    removeCount = attachSize - remainCount;
                } else {
                    removeCount = attachSize;
                }

                if (attachSize > 0 && removeCount > 0) {
                    Collections.sort(files, fileComparator);

                    try {
                        int cleared = 0;
                        for (File del : files) {
                            String delName = del.getName();
                            del.delete();

                            try {
                                // File names are parsed as attachment ids; a file with a
                                // non-numeric name is still deleted, and only its state reset is
                                // skipped.
                                long id = Long.parseLong(delName);
                                AttachmentStateUtils.resetDownloadState(accountId, id);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // The counter rises for each file visited, whether or not delete
                            // succeeded, so a failed delete still uses up one of removeCount.
                            if (++cleared >= removeCount) {
                                break;
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
			}
		}
	}
}
