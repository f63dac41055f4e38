/*
 * Finishes an upload of the unencrypted file: success goes through SpaceUploadHelper.report to the
 * caller's callback, and failure goes back to the task's own onException, with nothing deleted.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

/**
 * The end of a plain upload of an upload task.
 */
final class SpaceUploadPlainCallback implements DataCallback<DentryModel> {
    final SpaceUploadTask task;

    SpaceUploadPlainCallback(SpaceUploadTask task) {
        this.task = task;
    }

    @Override
    public void onDataReceived(DentryModel dentry) {
        SpaceUploadHelper.report(task, dentry);
    }

    @Override
    public void onException(String code, String reason) {
        task.onException(code, reason);
    }
}
