package unnamed;

import com.alibaba.wukong.openav.external.IAVSession;

/**
 * The AV engine's call service: the current call session, starting and ending the call, and
 * statuses told to the other side of it.
 */
public interface AVSessionService {
    /** The current call; null when there is none. */
    IAVSession getSession(String sessionId);

    void startCall(String sessionId);

    void endCall();

    void reportStatus(String code, String uid);
}
