/*
 * Gets the server's answer on whether one recent file may leave its space, for one
 * OperationHandler and one operation type. On a result it first clears the activity's running
 * operation and the loading dialog, so a new operation can start. A true answer then sends or
 * shares the handler's file, and anything else shows the read-only toast. On an exception it
 * clears the running operation and leaves the dismissing and the failure toast to operationFailed.
 */
package com.alibaba.alimei.space.activity;

import com.alibaba.Disappear;

import unnamed.R;
import unnamed.BoolUtils;
import unnamed.ActivityRunner;
import unnamed.DataCallback;
import unnamed.ToastUtils;

final class CSpaceOperationCheckCallback implements DataCallback {
    /**
     * The index of the item chosen in the activity's dialog: 0 means send to a contact and 1 means
     * share.
     */
    final int operationType;
    /**
     * Gives the activity and the file to act on.
     */
    final CSpaceRecentOpeartionActivity.OperationHandler handler;

    CSpaceOperationCheckCallback(CSpaceRecentOpeartionActivity.OperationHandler handler, int operationType) {
        this.handler = handler;
        this.operationType = operationType;
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Disappear.
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Object result) {
        Boolean data = (Boolean) result;
        // The result can arrive after the activity is destroyed; then every UI step is skipped,
        // including dismissing the loading dialog.
        if (!this.handler.activity.isDestroyed()) {
            // The running operation is cleared before anything else, so the next tap is accepted
            // whatever the answer was.
            CSpaceRecentOpeartionActivity.endOperation(this.handler.activity);
            this.handler.activity.dismissLoadingDialog();
            // Only a true result goes on to send or share; anything else shows the read-only error
            // toast.
            if (BoolUtils.isTrue(data)) {
                // Type 0 sends to a contact and type 1 shares; any other type does nothing beyond
                // dismissing the dialog.
                if (this.operationType == 0) {
                    ActivityRunner.sendToContact(this.handler.activity, this.handler.file, "", "", "space_send_contact_success_click");
                } else if (this.operationType == 1) {
                    ActivityRunner.shareFile(this.handler.activity, this.handler.file);
                }
            } else {
                ToastUtils.show(this.handler.activity.getString(R.string.dt_cspace_recent_file_read_only_error));
            }
        }
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        // Uses the same destroyed guard as onDataReceived. Here operationFailed dismisses the
        // dialog and shows the failure toast.
        if (!this.handler.activity.isDestroyed()) {
            CSpaceRecentOpeartionActivity.endOperation(this.handler.activity);
            CSpaceRecentOpeartionActivity.operationFailed(this.handler.activity);
        }
    }
}
