/*
 * Adapts work items to rows that all use the WORK_ITEM holder type. updateItem runs the base
 * update, then copies the new data onto the first listed item with the same id, redraws the list
 * and broadcasts "send_key_box_action_do".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.models.WorkItemObject;
import com.alibaba.android.dingtalkim.onebox.BaseOneBoxViewHolder;

import java.util.Iterator;

public final class WorkItemAdapter extends ListAdapterBase<WorkItemObject> {
    public final BaseOneBoxViewHolder.ViewHolderType getViewHolderType(int position) {
        return BaseOneBoxViewHolder.ViewHolderType.WORK_ITEM;
    }

    @Override
    public final void updateItem(Object obj) {
        WorkItemObject existing;
        WorkItemObject updated = (WorkItemObject) obj;
        super.updateItem(updated);
        // A null update or a null or empty list skips the lookup; if no id matches, nothing is
        // copied, redrawn or broadcast.
        if (updated != null && this.dataList != null && !this.dataList.isEmpty()) {
            Iterator it = this.dataList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    existing = null;
                    break;
                }
                existing = (WorkItemObject) it.next();
                if (existing != null && existing.id == updated.id) {
                    break;
                }
            }
            // Fields are copied into the existing object rather than replacing it, so other
            // references to it see the new values, while fields not copied here keep their old
            // values.
            if (existing != null) {
                existing.title = updated.title;
                existing.actions = updated.actions;
                existing.contents = updated.contents;
                existing.createAt = updated.createAt;
                existing.icon = updated.icon;
                existing.pcUrl = updated.pcUrl;
                notifyDataSetChanged();
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("send_key_box_action_do"));
            }
        }
    }

    public WorkItemAdapter(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
}
