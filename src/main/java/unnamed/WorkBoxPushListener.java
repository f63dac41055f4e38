/*
 * Applies pushed updates to the controller's work box. Each push model is dispatched on its type.
 * Type 1 forwards push items to the presenter when their owner matches the controller's uid. Type
 * 2 refreshes work items the presenter already lists. Null lists and entries are skipped, as are
 * other types. Nothing is applied while the controller has no list view.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.models.WorkItemObject;

import java.util.List;

final class WorkBoxPushListener implements PushListener {
    final WorkBoxController controller;

    WorkBoxPushListener(WorkBoxController workBoxController) {
        this.controller = workBoxController;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onPush(List<PushModel> list) {
        if (list != null) {
            for (PushModel pushModel : list) {
                if (pushModel != null) {
                    // The type is converted with BoolUtils.toInt; any result other than 1 or 2 is
                    // ignored.
                    switch (BoolUtils.toInt(pushModel.type)) {
                        case 1: {
                            List<PushItemModel> pushItems = pushModel.pushItems;
                            if (pushItems != null && !pushItems.isEmpty() && this.controller.listView != null) {
                                for (PushItemModel pushItem : pushItems) {
                                    // A push item is forwarded only when the controller's uid is
                                    // positive and equals the item's ownerUid converted with
                                    // toLong; with uid 0 every push item is ignored.
                                    if (pushItem != null && this.controller.uid > 0L
                                            && BoolUtils.toLong(pushItem.ownerUid) == this.controller.uid
                                            && this.controller.presenter != null) {
                                        this.controller.presenter.updatePushItem(pushItem);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: {
                            List<WorkItemModel> workItems = pushModel.workItems;
                            if (workItems != null && !workItems.isEmpty() && this.controller.presenter != null
                                    && this.controller.presenter.getItems() != null
                                    && !this.controller.presenter.getItems().isEmpty()
                                    && this.controller.listView != null) {
                                for (WorkItemModel workItem : workItems) {
                                    if (workItem != null) {
                                        // The first listed item with the same id causes the
                                        // incoming model, converted with fromModelIDL, to go to
                                        // updateWorkItem; unmatched work items are dropped, not
                                        // added.
                                        for (WorkItemObject object : (List<WorkItemObject>) this.controller.presenter.getItems()) {
                                            if (object != null && object.id == BoolUtils.toLong(workItem.id)) {
                                                this.controller.presenter.updateWorkItem(new WorkItemObject().fromModelIDL(workItem));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
}
