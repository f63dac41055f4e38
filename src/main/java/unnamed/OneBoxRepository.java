/*
 * Turns each call into a OneBoxIService request. The caller's DataCallback is wrapped in a
 * converter that maps the IDL answer to app objects. The service is looked up fresh for every
 * call.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.ActionObject;
import com.alibaba.android.dingtalkim.models.OneBoxObject;
import com.alibaba.android.dingtalkim.models.WorkItemObject;

import java.util.List;
import java.util.Map;

/**
 * The work box repository: the user's work box and its work items.
 */
public class OneBoxRepository {
    private static OneBoxIService boxes() {
        return ServiceLocator.getService(OneBoxIService.class);
    }

    public void getOneBox(DataCallback<OneBoxObject> callback) {
        boxes().getOneBox(new OneBoxRepositoryConverter(this, callback));
    }

    /** The items after the cursor (an item id; 0 for the first page). */
    public void listWorkItems(long cursor, int size, DataCallback<List<WorkItemObject>> callback) {
        // The long cursor and int size are boxed for the service, and WorkItemListConverter maps
        // the IDL list to WorkItemObjects.
        boxes().listWorkItems(cursor, size, new WorkItemListConverter(this, callback));
    }

    public void listWorkItemsByPage(int page, int size, DataCallback<List<WorkItemObject>> callback) {
        boxes().listWorkItemsByPage(page, size, new WorkItemPageConverter(this, callback));
    }

    /** Does the actions of a work item; the callback gets the item's actions as they are after it. */
    public void doWorkItemActions(long workItemId, DataCallback<List<ActionObject>> callback) {
        boxes().doActions(workItemId, new AsyncConverter<Map<String, Boolean>, List<ActionObject>>(callback) {
            @Override
            public List<ActionObject> convert(Map<String, Boolean> actions) {
                // The map of action name to done flag becomes ActionObjects through
                // ActionObject.listOf.
                return ActionObject.listOf(actions);
            }
        });
    }
}
