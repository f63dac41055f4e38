/*
 * Callback-style RPC interface: each call answers through a ServiceCallback typed with its IDL
 * result, and push listeners are added and removed in pairs.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Work box server RPC: the user's work box and its work items, oldest first.
 */
public interface OneBoxIService {
    /**
     * Answers the box together with its waiting count.
     */
    void getOneBox(ServiceCallback<OneBoxIdl> callback);

    /** The items after the cursor (an item id; 0 for the first page). */
    void listWorkItems(Long cursor, Integer size, ServiceCallback<List<WorkItemIdl>> callback);

    /** The items of a page (from 0). */
    void listWorkItemsByPage(Integer page, Integer size, ServiceCallback<List<WorkItemIdl>> callback);

    /** Marks the item's actions done; answers the item's actions (name to done). */
    void doActions(Long workItemId, ServiceCallback<Map<String, Boolean>> callback);

    void registerPushListener(PushListener listener);

    void unregisterPushListener(PushListener listener);
}
