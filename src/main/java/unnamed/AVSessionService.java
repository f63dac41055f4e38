/*
 * Declares per-session call operations keyed by a session id, plus a status report addressed by a
 * code and a uid.
 */
package unnamed;

import com.alibaba.wukong.openav.external.IAVSession;

/**
 * The AV engine's call service: each session's call, starting and ending it, and statuses told
 * to the other side.
 */
public interface AVSessionService {
    /** The call of the session (any call for null); null when there is none. */
    IAVSession getSession(String sessionId);

    void startCall(String sessionId);

    void endCall(String sessionId);

    /**
     * Takes no session id, unlike the other calls.
     */
    void reportStatus(String code, String uid);
}
