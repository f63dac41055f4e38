package unnamed;

import com.alibaba.wukong.openav.external.IAVSession;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the AV engine (the device's call audio): a call for each session, talking once
 * started, and the statuses the app tells the other side ("uid:code").
 */
public class AudioService implements AVSessionService {
    private final Set<String> calls = new CopyOnWriteArraySet<>();
    private final List<String> statuses = new CopyOnWriteArrayList<>();

    @Override
    public IAVSession getSession(String sessionId) {
        boolean talking = sessionId == null ? !calls.isEmpty() : calls.contains(sessionId);
        return talking ? () -> IAVSession.AVCallState.TALKING : null;
    }

    @Override
    public void startCall(String sessionId) {
        calls.add(sessionId);
    }

    @Override
    public void endCall(String sessionId) {
        calls.remove(sessionId);
    }

    @Override
    public void reportStatus(String code, String uid) {
        statuses.add(uid + ":" + code);
    }

    /** TALKING while any call goes on. */
    public IAVSession.AVCallState getCallState() {
        return calls.isEmpty() ? IAVSession.AVCallState.IDLE : IAVSession.AVCallState.TALKING;
    }

    public List<String> reportedStatuses() {
        return statuses;
    }
}
