/*
 * Both outcomes end in ForwardSpaceTask.forwardDentry with the pending space's org id: success
 * passes the entry with a null code and reason, failure passes a null entry with the code and
 * reason.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

/**
 * The looked-up entry of the space file being forwarded, or the lookup's failure, handed back to
 * the forward task.
 */
final class DentryQueryCallback implements DataCallback<DentryModel> {
    final ForwardSpaceTask task;
    final SpaceDo pending;

    DentryQueryCallback(ForwardSpaceTask task, SpaceDo pending) {
        this.task = task;
        this.pending = pending;
    }

    @Override
    public void onDataReceived(DentryModel dentry) {
        ForwardSpaceTask.forwardDentry(task, dentry, pending.orgId, null, null);
    }

    @Override
    public void onException(String code, String reason) {
        ForwardSpaceTask.forwardDentry(task, null, pending.orgId, code, reason);
    }
}
