package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the work box server behind OneBoxIService, in memory: the user's work items,
 * oldest first, each with its actions; an item is still to do until its actions are done.
 * {@link #addWorkItem} and {@link #updateWorkItem} are what a work app does on the real server;
 * both are pushed to the app's push listeners.
 */
public class OneBoxServer implements OneBoxIService {
    private final List<WorkItemIdl> items = new ArrayList<>();
    private long nextId = 1;
    private final List<PushListener> listeners = new CopyOnWriteArrayList<>();

    public synchronized long addWorkItem(String title, String... actions) {
        WorkItemModel item = new WorkItemModel();
        item.id = nextId++;
        item.title = title;
        item.actions = new LinkedHashMap<>();
        for (String action : actions) {
            item.actions.put(action, false);
        }
        items.add(item);
        PushItemModel pushed = new PushItemModel();
        pushed.ownerUid = ConversationContext.currentUserId();
        pushed.workItem = item;
        PushModel push = new PushModel();
        push.type = 1;
        push.pushItems = Collections.singletonList(pushed);
        push(push);
        return item.id;
    }

    /** A work item changed on the server (by another party): kept and pushed. */
    public synchronized void updateWorkItem(long id, String title, String contents) {
        for (WorkItemIdl item : items) {
            if (item.id == id) {
                item.title = title;
                item.contents = contents;
                PushModel push = new PushModel();
                push.type = 2;
                push.workItems = Collections.singletonList((WorkItemModel) item);
                push(push);
            }
        }
    }

    private void push(PushModel push) {
        for (PushListener listener : listeners) {
            listener.onPush(Collections.singletonList(push));
        }
    }

    @Override
    public synchronized void doActions(Long workItemId, ServiceCallback<Map<String, Boolean>> callback) {
        for (WorkItemIdl item : items) {
            if (item.id.equals(workItemId)) {
                item.actions.replaceAll((action, done) -> true);
                callback.onSuccess(new LinkedHashMap<>(item.actions));
                return;
            }
        }
        callback.onException("ITEM_NOT_FOUND", "no work item " + workItemId);
    }

    @Override
    public void registerPushListener(PushListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterPushListener(PushListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void getOneBox(ServiceCallback<OneBoxIdl> callback) {
        OneBoxIdl box = new OneBoxIdl();
        box.id = 1L;
        box.title = "Work";
        box.workCount = (int) items.stream().filter(item -> !item.actions.containsValue(true)).count();
        callback.onSuccess(box);
    }

    @Override
    public synchronized void listWorkItems(Long cursor, Integer size, ServiceCallback<List<WorkItemIdl>> callback) {
        List<WorkItemIdl> page = new ArrayList<>();
        for (WorkItemIdl item : items) {
            if (item.id > cursor && page.size() < size) {
                page.add(item);
            }
        }
        callback.onSuccess(page);
    }

    @Override
    public synchronized void listWorkItemsByPage(Integer page, Integer size, ServiceCallback<List<WorkItemIdl>> callback) {
        int from = Math.min(page * size, items.size());
        callback.onSuccess(new ArrayList<>(items.subList(from, Math.min(from + size, items.size()))));
    }
}
