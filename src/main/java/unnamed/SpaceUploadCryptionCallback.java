/*
 * Finishes an encrypted upload. On success it deletes the encrypted copy at the task's cryption
 * target path and reports the entry; on failure it hands the code and reason to the task.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.io.File;

/**
 * The end of an encrypted upload of an upload task: the encrypted copy on the device is removed.
 */
final class SpaceUploadCryptionCallback implements DataCallback<DentryModel> {
    final SpaceUploadTask task;

    SpaceUploadCryptionCallback(SpaceUploadTask task) {
        this.task = task;
    }

    @Override
    public void onDataReceived(DentryModel dentry) {
        new File(task.cryption.targetPath).delete();
        SpaceUploadHelper.report(task, dentry);
    }

    @Override
    public void onException(String code, String reason) {
        task.onException(code, reason);
    }
}
