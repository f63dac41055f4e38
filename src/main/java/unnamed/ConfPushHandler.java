/*
 * A singleton push listener that dispatches by message type: conference changes, member changes
 * and call info. A start action enters the session and posts showWindow to the main thread, which
 * creates the floating window once, shows it and starts a daemon timer ticking every second. An
 * end action for the current conference leaves the session, hangs up and dismisses the window.
 * Every read and write of the timer field happens under the class lock, which stopTimer and the
 * block in showWindow share.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.teleconf.sdk.idl.model.ConfChangedModel;
import com.alibaba.android.teleconf.sdk.idl.model.MemberChangedModel;

import java.util.Timer;

/**
 * Follows the conference pushes: a conference starting for the user puts it in the session and
 * shows its floating window with a duration timer; its end leaves the session, hangs up and takes
 * the window down. Member changes go to the session's screens; an incoming call's ringer is checked.
 * A click on the window looks the conference up again.
 */
public final class ConfPushHandler implements MessageCenter.MessageListener {
    private static final ConfPushHandler INSTANCE = new ConfPushHandler();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread the push
     * arrives on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    volatile long startTime;
    volatile ConfFloatingWindow confWindow;
    /**
     * Volatile so that a write on one thread is seen by the others without locking.
     */
    private volatile boolean showing;
    private Timer timer;

    private ConfPushHandler() {
    }

    public static ConfPushHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Static synchronized, so it takes the class lock; the block in showWindow takes the same
     * lock, which makes cancelling and replacing the timer one step.
     */
    static synchronized void stopTimer(ConfPushHandler handler) {
        if (handler.timer != null) {
            handler.timer.cancel();
            handler.timer = null;
        }
    }

    static boolean isShowing(ConfPushHandler handler) {
        return handler.showing;
    }

    static Handler getHandler(ConfPushHandler handler) {
        return handler.handler;
    }

    @Override
    public void onMessage(MessageCenter.PushMessage message) {
        // Message types other than these three are ignored.
        if (message.type == TeleConfSyncRegistrar.CONF_CHANGED) {
            onConfChanged(new ConfChangedInfo().fromModel((ConfChangedModel) message.data));
        } else if (message.type == TeleConfSyncRegistrar.MEMBER_CHANGED) {
            ConfSessionManager.getInstance().onMemberChanged((MemberChangedModel) message.data);
        } else if (message.type == TeleConfSyncRegistrar.CALL_INFO) {
            ContactActions.checkContactRelation();
        }
    }

    private void onConfChanged(ConfChangedInfo info) {
        ConfSessionManager session = ConfSessionManager.getInstance();
        if ("start".equals(info.action)) {
            session.enter(info.conferenceId, info.time);
            handler.post(this::showWindow);
        } else if ("end".equals(info.action) && session.isInConference() && info.conferenceId == session.getConferenceId()) {
            session.leave();
            // the user's own leg is released too; the server may have ended it already
            ConfCallManager.getInstance().hangUp(info.conferenceId, new ConfOperationCallback(this));
            // Called on the push's thread; dismissWindow posts the window teardown to the main
            // thread itself.
            dismissWindow();
        }
    }

    private void showWindow() {
        // Checked again on the main thread, because the session may have been left between the
        // post and this run.
        if (!ConfSessionManager.getInstance().isInConference()) {
            return;
        }
        // The window and its click listener are made once and reused for later conferences.
        if (confWindow == null) {
            confWindow = new ConfFloatingWindow(AppContext.getInstance().getApplication());
            // The conference id is read when the click happens, so the lookup follows the current
            // session.
            confWindow.setOnClickListener(v -> ConfCallManager.getInstance()
                    .getConference(ConfSessionManager.getInstance().getConferenceId(), new ConfWindowLookupCallback(this)));
        }
        confWindow.show();
        showing = true;
        startTime = ConfSessionManager.getInstance().getStartTime();
        synchronized (ConfPushHandler.class) {
            // Any earlier timer is cancelled first, so a second start push does not leave two
            // timers ticking.
            stopTimer(this);
            timer = new Timer("conf-duration", true);
            // Delay 0 and then every 1000 ms, so the first tick comes immediately.
            timer.schedule(new DurationTimerTask(this), 0, 1000);
        }
    }

    /** Stops the timer and takes the window down on the main thread. */
    synchronized void dismissWindow() {
        stopTimer(this);
        // The showing flag makes the teardown happen once; a second dismiss only stops the timer,
        // which does nothing when no timer is set.
        if (showing) {
            showing = false;
            handler.post(new StopDurationRunnable(this));
        }
    }
}
