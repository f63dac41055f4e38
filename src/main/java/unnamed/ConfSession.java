/*
 * Ties an audio/video call to a conference id. The constructor starts the call and destroy ends
 * it, both keyed by the id as a decimal string.
 */
package unnamed;

/**
 * The call of the conference the user is in: it starts with the session and ends when the session
 * is destroyed.
 */
public class ConfSession {
    final long conferenceId;

    public ConfSession(long conferenceId) {
        this.conferenceId = conferenceId;
        AVSessionService av = CallManager.getService(AVSessionService.class);
        // With no AV service no call is started, and destroy then has nothing to end.
        if (av != null) {
            av.startCall(String.valueOf(conferenceId));
        }
    }

    public void destroy() {
        AVSessionService av = CallManager.getService(AVSessionService.class);
        if (av != null) {
            av.endCall(String.valueOf(conferenceId));
        }
    }
}
