/*
 * Holds the process-wide record of the current conference and passes its changes to registered
 * ConfStateListeners. enter releases any earlier ding session, stores the id and start time, marks
 * the user as in, installs a new ConfSession (which starts the call) and calls onShow. leave
 * reverses this and calls onDismiss. Member changes are filtered to the current conference, and
 * each listener gets exactly one of removed, mute changed or changed.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.sdk.idl.model.MemberChangedModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The conference the user is in, since when (ms), and the screens that follow its members.
 */
public final class ConfSessionManager {
    private static final ConfSessionManager INSTANCE = new ConfSessionManager();
    /**
     * Copy-on-write, so a listener may add or remove itself while a notification loop runs; each
     * loop walks a snapshot of the list.
     */
    private final List<ConfStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean inConference;
    private volatile long conferenceId;
    private volatile long startTime;

    private ConfSessionManager() {
    }

    public static ConfSessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isInConference() {
        return inConference;
    }

    public long getConferenceId() {
        return conferenceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** The user is in the conference: its session (and call) starts. */
    public void enter(long conferenceId, long startTime) {
        // Released first, so the old session is let go before a new ConfSession replaces it.
        DingSessionManager.getInstance().release();
        this.conferenceId = conferenceId;
        this.startTime = startTime;
        this.inConference = true;
        DingSessionManager.getInstance().session = new ConfSession(conferenceId);
        for (ConfStateListener listener : listeners) {
            listener.onShow();
        }
    }

    /** The user left the conference or it is over: its session is released, its video window hidden. */
    public void leave() {
        inConference = false;
        // Only the id is reset to 0; startTime keeps its last value after leaving.
        conferenceId = 0;
        DingSessionManager.getInstance().release();
        VideoFloatingManager.getInstance().hide();
        for (ConfStateListener listener : listeners) {
            listener.onDismiss();
        }
    }

    public void addListener(ConfStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConfStateListener listener) {
        listeners.remove(listener);
    }

    /** A member of the current conference changed; other conferences' members are not followed. */
    void onMemberChanged(MemberChangedModel model) {
        if (!inConference || model.conferenceId != conferenceId) {
            return;
        }
        for (ConfStateListener listener : listeners) {
            // Left or cancelled takes precedence over a mute change, and a non-null muted flag
            // takes precedence over a plain change.
            if (model.status == ConferenceModel.Member.LEFT || model.status == ConferenceModel.Member.CANCELLED) {
                listener.onUserRemoved(model.uid);
            } else if (model.muted != null) {
                listener.onMuteChanged(model.uid, model.muted);
            } else {
                listener.onUserChanged(model.uid);
            }
        }
    }
}
