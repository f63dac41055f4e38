/*
 * Keeps the list of conference members and rebuilds tiles from it. reload asks ConfCallManager for
 * the conference and keeps only joined or calling members. The ConfStateListener events either
 * reload, patch the list in place (mute, removal) or close the activity. Every list change ends in
 * post, which hands a CallbackRunnable for this helper to MainThreadHandler. VideoMemberAdapter
 * reads members directly, while update rebuilds tiles and then notifies that adapter.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The members of the video conference on screen: follows the conference's member events, keeps a
 * video tile for each member still in it and redraws the tiles on the main thread.
 */
public final class VideoControlHelper implements ConfStateListener {
    private final Activity activity;
    private final long conferenceId;
    /**
     * Copy-on-write, so the adapter and the loops here can iterate while callbacks change the
     * list.
     */
    final List<TeleVideoMemberObject> members = new CopyOnWriteArrayList<>();
    final List<VideoViewHolder> tiles = new ArrayList<>();
    final VideoMemberAdapter adapter = new VideoMemberAdapter(this);

    VideoControlHelper(Activity activity, long conferenceId) {
        this.activity = activity;
        this.conferenceId = conferenceId;
    }

    /** Loads the members that are in the conference or called to it. */
    void reload() {
        ConfCallManager.getInstance().getConference(conferenceId, new ConfCallbacks.ListCallback<ConferenceModel>() {
            @Override
            public void onSuccess(ConferenceModel conference) {
                List<TeleVideoMemberObject> loaded = new ArrayList<>();
                for (ConferenceModel.Member member : conference.members) {
                    // Members in any other status get no tile.
                    if (member.status == ConferenceModel.Member.JOINED || member.status == ConferenceModel.Member.CALLING) {
                        TeleVideoMemberObject object = new TeleVideoMemberObject();
                        object.uid = member.uid;
                        object.name = member.nick;
                        // A null muted value counts as not muted.
                        object.muted = Boolean.TRUE.equals(member.muted);
                        loaded.add(object);
                    }
                }
                // The list is replaced only after the whole new list has been built.
                members.clear();
                members.addAll(loaded);
                post();
            }

            @Override
            public void onFail(String code, String reason) {
                // On failure the previous members stay as they were and nothing is redrawn.
                Logger.log("tele_video", "VideoControlHelper", "Load members fail " + code + "," + reason);
            }
        });
    }

    private void post() {
        MainThreadHandler.getInstance().post(new CallbackRunnable(this));
    }

    /** A tile for each member, live while not muted; then the tiles are drawn again. */
    public void update() {
        // Tiles are rebuilt from scratch each time, one per member in list order.
        tiles.clear();
        for (TeleVideoMemberObject member : members) {
            VideoViewHolder tile = new VideoViewHolder();
            tile.userId = member.uid;
            tile.member = member;
            tile.active = !member.muted;
            tiles.add(tile);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShow() {
        reload();
    }

    /** The conference is over for the user: the screen closes. */
    @Override
    public void onDismiss() {
        // runOnUiThread runs finish at once when already on the UI thread and posts it otherwise.
        activity.runOnUiThread(activity::finish);
    }

    @Override
    public void onMuteChanged(long userId, boolean muted) {
        // Every entry with this uid is updated and its animation started; muting animates backward
        // and unmuting forward. An unknown uid changes nothing but still posts a redraw.
        for (TeleVideoMemberObject member : members) {
            if (member.uid == userId) {
                member.muted = muted;
                member.showAnim(muted ? TeleVideoMemberObject.ShowAnimType.ANIM_TO_BACKWARD : TeleVideoMemberObject.ShowAnimType.ANIM_TO_FORWARD);
            }
        }
        post();
    }

    @Override
    public void onUserChanged(long userId) {
        // Any other change to a user fetches the whole conference again rather than patching one
        // member.
        reload();
    }

    @Override
    public void onUserRemoved(long userId) {
        // Removes every entry with that uid. A uid that is not in the list leaves the list
        // unchanged.
        members.removeIf(member -> member.uid == userId);
        post();
    }
}
