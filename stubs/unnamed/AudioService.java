package unnamed;

import com.alibaba.wukong.openav.external.IAVSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the AV engine (the device's call audio): one call at a time, talking once started,
 * and the statuses the app tells the other side ("uid:code").
 */
public class AudioService implements AVSessionService {
    private volatile IAVSession.AVCallState state = IAVSession.AVCallState.IDLE;
    private final List<String> statuses = new CopyOnWriteArrayList<>();

    @Override
    public IAVSession getSession(String sessionId) {
        final IAVSession.AVCallState current = state;
        return current == IAVSession.AVCallState.IDLE ? null : () -> current;
    }

    @Override
    public void startCall(String sessionId) {
        state = IAVSession.AVCallState.TALKING;
    }

    @Override
    public void endCall() {
        state = IAVSession.AVCallState.IDLE;
    }

    @Override
    public void reportStatus(String code, String uid) {
        statuses.add(uid + ":" + code);
    }

    public IAVSession.AVCallState getCallState() {
        return state;
    }

    public List<String> reportedStatuses() {
        return statuses;
    }
}
