/*
 * Drives the work item list. loadBox fetches the box through OneBoxRepository, shows it on the
 * controller, then fetches the first items by page or by cursor, depending on controller.boxType.
 * Every successful fetch ends in MoreItems, which appends to the adapter's dataList, advances
 * page, and sets controller.canLoadMore and controller.pageCursor. Pushed edits and new items
 * change the same dataList in place and refresh the adapter. A new item still to do also raises
 * the count on controller.workInfo and shows the box again.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.ActionObject;
import com.alibaba.android.dingtalkim.models.OneBoxObject;
import com.alibaba.android.dingtalkim.models.WorkItemObject;

import java.util.List;

/**
 * Loads the work box and its items from the work box server into the list, and applies pushed
 * items to it.
 */
final class WorkBoxPresenter {
    /**
     * Items asked for per fetch. MoreItems compares each fetch's size to it to decide whether more
     * may follow.
     */
    static final int PAGE_SIZE = 20;
    final WorkItemAdapter adapter;
    private final WorkBoxController controller;
    private final OneBoxRepository repository = new OneBoxRepository();
    /**
     * Starts at 0 and only MoreItems advances it, once per successful fetch, so cursor fetches
     * advance it too.
     */
    private int page;

    WorkBoxPresenter(WorkBoxController controller) {
        this.controller = controller;
        this.adapter = new WorkItemAdapter(controller.activity);
    }

    /** The box, then its first items. */
    void loadBox() {
        repository.getOneBox(new DataCallback<OneBoxObject>() {
            @Override
            public void onDataReceived(OneBoxObject box) {
                controller.showBox(box);
                // Box type 1 pages by index. Any other type pages by cursor, starting from 0 for
                // the first items.
                if (controller.boxType == 1) {
                    loadMorePage();
                } else {
                    loadMoreWorkItems(0);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ToastUtils.showError(code, reason);
            }
        });
    }

    List getItems() {
        return adapter.dataList;
    }

    void loadMoreWorkItems(long cursor) {
        repository.listWorkItems(cursor, PAGE_SIZE, new MoreItems());
    }

    void loadMorePage() {
        repository.listWorkItemsByPage(page, PAGE_SIZE, new MoreItems());
    }

    /** The items after the last one shown. */
    void loadMoreItems() {
        // The cursor is the id of the last row shown, or 0 on an empty list; for example, rows
        // with ids 9 and 4 pass 4 as the cursor.
        loadMoreWorkItems(adapter.dataList.isEmpty() ? 0 : adapter.dataList.get(adapter.dataList.size() - 1).id);
    }

    /**
     * A pushed change of a shown item. The adapter's update counts an item off as handled, so only
     * a push that leaves a pending item with nothing to do goes through it; an edit replaces the row.
     */
    void updateWorkItem(WorkItemObject item) {
        for (int i = 0; i < adapter.dataList.size(); i++) {
            WorkItemObject shown = adapter.dataList.get(i);
            // A row with the same id is replaced in place unless it is still pending and the push
            // marks it done. For example, a shown row with no done action and a pushed copy with
            // one done action falls through to adapter.updateItem.
            if (shown.id == item.id && (!toDo(shown) || toDo(item))) {
                adapter.dataList.set(i, item);
                adapter.notifyDataSetChanged();
                return;
            }
        }
        // Reached when no shown row has the id, or in the pending-to-done case above.
        adapter.updateItem(item);
    }

    /** A new item of the box goes on top, unless it is shown already; one still to do is counted. */
    void updatePushItem(PushItemModel pushItem) {
        WorkItemObject item = new WorkItemObject().fromModelIDL(pushItem.workItem);
        for (WorkItemObject shown : adapter.dataList) {
            // A duplicate id stops here before anything changes, so a repeated push neither adds a
            // second row nor counts twice.
            if (shown.id == item.id) {
                return;
            }
        }
        adapter.dataList.add(0, item);
        adapter.notifyDataSetChanged();
        // With no workInfo, only the list changes.
        if (controller.workInfo != null && toDo(item)) {
            controller.workInfo.workCount++;
            controller.showBox(controller.workInfo);
        }
    }

    /** An item is still to do until its actions are done. */
    private static boolean toDo(WorkItemObject item) {
        // Null actions count as still to do, and one done action is enough to end the item; for
        // example, an undone action followed by a done one gives false.
        if (item.actions != null) {
            for (ActionObject action : item.actions) {
                if (action.done) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Shows a load's items after those shown; a full page may have more after it. */
    private final class MoreItems implements DataCallback<List<WorkItemObject>> {
        @Override
        public void onDataReceived(List<WorkItemObject> items) {
            adapter.dataList.addAll(items);
            adapter.notifyDataSetChanged();
            // Advanced on every success, including an empty one.
            page++;
            // For example, 20 items allow another load, while 19 or 0 do not.
            controller.canLoadMore = items.size() == PAGE_SIZE;
            // An empty fetch leaves the previous pageCursor in place.
            if (!items.isEmpty()) {
                controller.pageCursor = items.get(items.size() - 1).id;
            }
        }

        @Override
        public void onException(String code, String reason) {
            ToastUtils.showError(code, reason);
        }
    }
}
