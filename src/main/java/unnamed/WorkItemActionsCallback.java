/*
 * Receives the action list loaded for one work item and stores it on both the owner and the item.
 * It then refreshes the adapter when a list view exists and broadcasts "send_key_box_action_do",
 * which WorkBoxReceiver uses to lower the work count.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.models.ActionObject;
import com.alibaba.android.dingtalkim.models.WorkItemObject;

import java.util.List;

final class WorkItemActionsCallback implements DataCallback<List<ActionObject>> {
    final WorkItemObject workItem;
    final WorkItemActions owner;

    WorkItemActionsCallback(WorkItemActions workItemActions, WorkItemObject workItemObject) {
        this.owner = workItemActions;
        this.workItem = workItemObject;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(List<ActionObject> actions) {
        WorkItemActions.setActionList(this.owner, actions);
        this.workItem.actions = actions;
        if (WorkItemActions.getListView(this.owner) != null) {
            WorkItemActions.getAdapter(this.owner).notifyDataSetChanged();
        }
        // The broadcast is sent even without a list view, so the count drops whether or not the
        // list was redrawn.
        LocalBroadcastManager.getInstance(WorkItemActions.getContext(this.owner)).sendBroadcast(new Intent("send_key_box_action_do"));
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMessage) {
        // An error is only shown as a toast; the stored actions are left as they were.
        ToastUtils.showError(errorCode, errorMessage);
    }
}
