/*
 * Sends an item's pending actions to the work box server through OneBoxRepository and hands the
 * outcome to WorkItemActionsCallback along with this instance. The static accessors let that
 * callback reach the context, list view and adapter, and store the actions it gets back in
 * actionList.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.models.ActionObject;
import com.alibaba.android.dingtalkim.models.WorkItemObject;

import java.util.List;

/**
 * Does the actions of the work box's items and keeps the actions the last one left.
 */
public final class WorkItemActions {
    private final Context context;
    private final ListView listView;
    private final WorkItemAdapter adapter;
    private final OneBoxRepository repository = new OneBoxRepository();
    /**
     * Written only through setActionList.
     */
    private List<ActionObject> actionList;

    public WorkItemActions(Context context, ListView listView, WorkItemAdapter adapter) {
        this.context = context;
        this.listView = listView;
        this.adapter = adapter;
    }

    /** Does the item's actions, if one is not done yet: the item is then done. */
    public void doActions(WorkItemObject item) {
        // One request is sent per call, however many actions are pending. An item with null
        // actions, or with every action done, sends nothing.
        if (item.actions != null) {
            for (ActionObject action : item.actions) {
                if (!action.done) {
                    repository.doWorkItemActions(item.id, new WorkItemActionsCallback(this, item));
                    return;
                }
            }
        }
    }

    static void setActionList(WorkItemActions actions, List<ActionObject> list) {
        actions.actionList = list;
    }

    static ListView getListView(WorkItemActions actions) {
        return actions.listView;
    }

    static WorkItemAdapter getAdapter(WorkItemActions actions) {
        return actions.adapter;
    }

    static Context getContext(WorkItemActions actions) {
        return actions.context;
    }
}
