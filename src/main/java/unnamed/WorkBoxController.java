/*
 * start wires the screen in a fixed order: title bar, presenter, list with its adapter, scroll and
 * item-click listeners, then the local broadcast receiver and the OneBoxIService push listener,
 * and last the first loadBox. stop must be called afterwards to undo both registrations. showBox
 * stores a loaded box in workInfo and writes its title and pending count to the title bar.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.models.OneBoxObject;
import com.alibaba.wukong.Callback;

/**
 * The work box screen's parts: its title bar with the pending count, the list of work items that
 * loads more at its end, the server's pushes, and the actions done on the items. Box type -1 is
 * the user's own box (paged by the last item), 1 a box paged by number, 2 a box that loads the
 * items after the ones shown.
 */
final class WorkBoxController {
    final long uid;
    final Activity activity;
    final int boxType;
    ListView listView;
    WorkBoxPresenter presenter;
    OneBoxObject workInfo;
    TitleBar titleBar;
    UserProfileObject userProfile;
    boolean canLoadMore;
    int visibleItemCount;
    int firstVisibleItem;
    int totalItemCount;
    int lastLoadIndex;
    long pageCursor;
    /**
     * Kept in fields so stop can unregister the same objects that start registered.
     */
    private final WorkBoxReceiver receiver = new WorkBoxReceiver(this);
    private final WorkBoxPushListener pushListener = new WorkBoxPushListener(this);

    WorkBoxController(Activity activity, long uid, int boxType) {
        this.activity = activity;
        this.uid = uid;
        this.boxType = boxType;
    }

    void start() {
        titleBar = new TitleBar(activity.findViewById(R.id.work_box_title_bar));
        titleBar.view.setOnClickListener(new WorkBoxClickListener(this));
        // The presenter must exist before the list, because setAdapter and the item-click listener
        // both use presenter.adapter.
        presenter = new WorkBoxPresenter(this);
        listView = activity.findViewById(R.id.work_box_list);
        listView.setAdapter(presenter.adapter);
        listView.setOnScrollListener(new WorkBoxScrollListener(this));
        // Tapping an item runs that item's actions. WorkItemActions is given the list and adapter
        // it acts on.
        final WorkItemActions actions = new WorkItemActions(activity, listView, presenter.adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> actions.doActions(presenter.adapter.getItem(position)));
        // Listens for local broadcasts with the action send_key_box_action_do.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("send_key_box_action_do"));
        ServiceLocator.getService(OneBoxIService.class).registerPushListener(pushListener);
        // Only another user's box fetches a name. The name lands in userProfile.identity whenever
        // the answer comes, which may be after loadBox. A failure leaves userProfile null.
        if (uid != ConversationContext.currentUserId()) {
            ContactInterface.getInstance().getUserName(uid, new Callback<TextResult>() {
                @Override
                public void onSuccess(TextResult result) {
                    userProfile = new UserProfileObject();
                    userProfile.identity = result.name;
                }

                @Override
                public void onException(String code, String reason) {
                }

                @Override
                public void onProgress(Object data, int progress) {
                }
            });
        }
        // The first load starts last, once the list, the receiver and the push listener are all in
        // place.
        presenter.loadBox();
    }

    void stop() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        ServiceLocator.getService(OneBoxIService.class).unregisterPushListener(pushListener);
    }

    /** The box's title, and its pending count under it. */
    void showBox(OneBoxObject box) {
        workInfo = box;
        titleBar.setTitle(box.title);
        // Example: a workCount of 4 formats the subtitle string with "4". With 0 or less, only the
        // own box (-1) gets the empty text, and box types 1 and 2 keep whatever subtitle they
        // showed before.
        if (box.workCount > 0) {
            titleBar.setSubTitleText(String.format(activity.getString(R.string.dt_AT_pull_down_show_detail), String.valueOf(box.workCount)));
        } else if (boxType == -1) {
            titleBar.setSubTitleText(activity.getString(R.string.dt_im_box_work_empty_title));
        }
    }
}
