/*
 * Loads the next page when scrolling stops at the bottom of the list. onScroll stores the visible
 * range and total on the controller, and onScrollStateChanged reads back the latest values.
 */
package unnamed;

import android.widget.AbsListView;

import com.alibaba.Disappear;

final class WorkBoxScrollListener implements AbsListView.OnScrollListener {
    final WorkBoxController controller;

    WorkBoxScrollListener(WorkBoxController workBoxController) {
        this.controller = workBoxController;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastVisibleItemIndex;
        // A load starts only when the list is idle, canLoadMore is set, first plus visible equals
        // total, the first visible position is not 0, and that sum differs from lastLoadIndex. For
        // example, 10 + 5 = 15 of 15 loads once; stopping at 15 again does nothing.
        if (scrollState == SCROLL_STATE_IDLE && this.controller.canLoadMore && this.controller.visibleItemCount > 0
                && (lastVisibleItemIndex = this.controller.firstVisibleItem + this.controller.visibleItemCount) == this.controller.totalItemCount
                && this.controller.firstVisibleItem != 0 && lastVisibleItemIndex != this.controller.lastLoadIndex) {
            this.controller.lastLoadIndex = lastVisibleItemIndex;
            // Box type 2, 1 and -1 each use their own presenter call; any other type only records
            // lastLoadIndex.
            if (this.controller.boxType == 2) {
                this.controller.presenter.loadMoreItems();
            } else if (this.controller.boxType == 1) {
                this.controller.presenter.loadMorePage();
            } else if (this.controller.boxType == -1) {
                this.controller.presenter.loadMoreWorkItems(this.controller.pageCursor);
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.controller.visibleItemCount = visibleItemCount;
        this.controller.firstVisibleItem = firstVisibleItem;
        this.controller.totalItemCount = totalItemCount;
    }
}
