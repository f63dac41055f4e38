/*
 * Shows a call's floating window, through one shared instance, while the call runs outside the
 * call screen. show stores the call's details, registers for phone-state changes, posts creation
 * of the window to the main thread and starts a one-second duration timer. hide unregisters, posts
 * the window's removal and stops the timer. The timer also calls hide once the AV service has no
 * session for the user. The static accessors let the posted runnables and the phone-state callback
 * read and set this state.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A 1:1 call going on outside the call screen: its floating window with the call's length, taken
 * down, with the call ended, when a phone call rings or is picked up, and once the call has ended.
 */
public final class TalkerFloatingManager {
    private static final TalkerFloatingManager INSTANCE = new TalkerFloatingManager();
    private static final String TAG = "TalkerFloatingManager";
    /**
     * A single callback object per manager, so the register in show and the unregister in
     * hideFloatingWindow refer to the same instance.
     */
    private final PhoneStateCallback phoneStateCallback = new PhoneStateCallback(this);
    private TalkerFloatingWindow floatingWindow;
    private long userId;
    private String userName;
    private String mediaId;
    private boolean from;
    private boolean voipToPstn;
    private Timer timer;

    private TalkerFloatingManager() {
    }

    public static TalkerFloatingManager getInstance() {
        return INSTANCE;
    }

    /** Shows the call's window (once) on the main thread, counting from now. */
    public void show(long userId, String userName, String mediaId, boolean from, boolean voipToPstn) {
        this.userId = userId;
        this.userName = userName;
        this.mediaId = mediaId;
        this.from = from;
        this.voipToPstn = voipToPstn;
        CallStateMonitor.getInstance().register(phoneStateCallback);
        // Window work is posted because it touches views, which belong to the main thread.
        MainThreadHandler.getInstance().post(new StartFloatingRunnable(this));
        startTimer();
    }

    /** Back in the call screen: the window goes, the call goes on. */
    public void hide() {
        hideFloatingWindow(this);
        cancelTimer(this);
    }

    /**
     * Synchronized with cancelTimer, so a restart and a cancel from the timer thread cannot
     * interleave on the timer field. Any earlier timer is cancelled first, so repeated show calls
     * leave only one ticking.
     */
    private synchronized void startTimer() {
        cancelTimer(this);
        final long start = System.currentTimeMillis();
        timer = new Timer("talker-duration", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Elapsed whole seconds since start, e.g. 61.5 s gives 61; the first tick comes
                // one second after scheduling.
                final long seconds = (System.currentTimeMillis() - start) / 1000;
                AVSessionService av = CallManager.getService(AVSessionService.class);
                // A missing session takes the window down; with no AV service at all, the count
                // goes on.
                if (av != null && av.getSession(String.valueOf(userId)) == null) {
                    hide();
                    return;
                }
                // floatingWindow is read on the main thread and may still be null if the posted
                // creation has not run yet.
                MainThreadHandler.getInstance().post(() -> {
                    if (floatingWindow != null) {
                        floatingWindow.setDuration(seconds);
                    }
                });
            }
        }, 1000, 1000);
    }

    static String getLogTag() {
        return TAG;
    }

    static void endCall(TalkerFloatingManager manager) {
        AVSessionService av = CallManager.getService(AVSessionService.class);
        if (av != null) {
            av.endCall(String.valueOf(manager.userId));
        }
    }

    static void hideFloatingWindow(TalkerFloatingManager manager) {
        CallStateMonitor.getInstance().unregister(manager.phoneStateCallback);
        MainThreadHandler.getInstance().post(new StopFloatingRunnable(manager));
    }

    static synchronized void cancelTimer(TalkerFloatingManager manager) {
        if (manager.timer != null) {
            manager.timer.cancel();
            manager.timer = null;
        }
    }

    static TalkerFloatingWindow getFloatingWindow(TalkerFloatingManager manager) {
        return manager.floatingWindow;
    }

    static void setFloatingWindow(TalkerFloatingManager manager, TalkerFloatingWindow window) {
        manager.floatingWindow = window;
    }

    static long getUserId(TalkerFloatingManager manager) {
        return manager.userId;
    }

    static String getUserName(TalkerFloatingManager manager) {
        return manager.userName;
    }

    static String getMediaId(TalkerFloatingManager manager) {
        return manager.mediaId;
    }

    static boolean isFrom(TalkerFloatingManager manager) {
        return manager.from;
    }

    static boolean isVoipToPstn(TalkerFloatingManager manager) {
        return manager.voipToPstn;
    }
}
