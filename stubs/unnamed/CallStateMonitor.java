package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the phone's telephony (the host's call state): tells the listeners when a system
 * call rings (1), is picked up (2) or is over (0), and runs the app's ringer check.
 * {@link #setCallState} is what the phone does.
 */
public final class CallStateMonitor {
    private static final CallStateMonitor INSTANCE = new CallStateMonitor();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onCheckResult(boolean success, boolean timeout);

        void onBluetoothHeadsetChanged(boolean connect);

        void onCallStateChanged(int state, String number);
    }

    public interface SilenceChecker {
        boolean isSilent();
    }

    private CallStateMonitor() {
    }

    public static CallStateMonitor getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void setCallState(int state, String number) {
        for (Listener listener : listeners) {
            listener.onCallStateChanged(state, number);
        }
    }

    /** Whether the phone is silent, as the checker finds; each listener is told the check ran. */
    public boolean check(SilenceChecker checker) {
        boolean silent = checker.isSilent();
        for (Listener listener : listeners) {
            listener.onCheckResult(true, false);
        }
        return silent;
    }
}
