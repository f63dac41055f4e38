package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the work box server behind OneBoxIService, in memory: the user's work items,
 * oldest first. {@link #addWorkItem} is what a work app does on the real server.
 */
public class OneBoxServer implements OneBoxIService {
    private final List<WorkItemIdl> items = new ArrayList<>();
    private long nextId = 1;

    public synchronized long addWorkItem(String title) {
        WorkItemIdl item = new WorkItemIdl();
        item.id = nextId++;
        item.title = title;
        items.add(item);
        return item.id;
    }

    @Override
    public synchronized void getOneBox(ServiceCallback<OneBoxIdl> callback) {
        OneBoxIdl box = new OneBoxIdl();
        box.id = 1L;
        box.title = "Work";
        box.workCount = items.size();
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
