/*
 * Lists channel requests; each row shows the channel's name and a follow button whose text and
 * enabled state come from the request's followStatus. The static accessors let the click listener,
 * the follow callback and the check task share this adapter's single followCheckTask slot and its
 * main-thread handler. A null slot means no check is pending.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.alibaba.android.dingtalkim.models.ChannelRequestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel requests with their follow buttons. One follow at a time: after the server takes a
 * follow, its status is checked again later, and until then no other follow starts.
 */
public class ChannelRequestAdapter extends BaseAdapter {
    /**
     * Indexed by followStatus, which must be 0, 1 or 2; e.g. 1 shows channel_following, and any
     * other value throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] STATUS_TEXT = {R.string.channel_follow, R.string.channel_following, R.string.channel_followed};
    private final Context context;
    final List<ChannelRequestModel> requests = new ArrayList<>();
    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FollowCheckTask followCheckTask;

    public ChannelRequestAdapter(Context context) {
        this.context = context;
    }

    static boolean isTaskIdle(ChannelRequestAdapter adapter) {
        return adapter.followCheckTask == null;
    }

    static void follow(ChannelRequestAdapter adapter, ChannelRequestModel model) {
        ServiceLocator.getService(ChannelIService.class).follow(model.channelId, new FollowCallback(adapter, model));
    }

    static void setFollowCheckTask(ChannelRequestAdapter adapter, FollowCheckTask task) {
        adapter.followCheckTask = task;
    }

    static FollowCheckTask getFollowCheckTask(ChannelRequestAdapter adapter) {
        return adapter.followCheckTask;
    }

    static Handler getHandler(ChannelRequestAdapter adapter) {
        return adapter.handler;
    }

    @Override
    public int getCount() {
        return requests.size();
    }

    @Override
    public ChannelRequestModel getItem(int position) {
        return requests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id changes when rows are added or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.channel_request_item, position);
        ChannelRequestModel model = getItem(position);
        holder.setText(R.id.channel_name, model.name);
        Button follow = (Button) holder.getView(R.id.channel_follow);
        follow.setText(STATUS_TEXT[model.followStatus]);
        // Only a channel not yet followed (NONE_FOLLOW) can be tapped; the other states show their
        // text on a disabled button.
        follow.setEnabled(model.followStatus == ChannelRequestModel.FollowStatus.NONE_FOLLOW.ordinal());
        // A new listener on each bind captures this row's current model, so a recycled view never
        // acts on the model it showed before.
        follow.setOnClickListener(new FollowClickListener(this, model));
        return holder.rootView;
    }
}
