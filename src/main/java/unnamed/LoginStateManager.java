/*
 * Process-wide singleton holding one volatile flag, so a state set on one thread is seen by
 * readers on other threads; ensureLogin checks this flag before anything else.
 */
package unnamed;

/**
 * Whether the app's mail session is logged in.
 */
public final class LoginStateManager {
    private static final LoginStateManager INSTANCE = new LoginStateManager();
    private volatile boolean loggedIn;

    private LoginStateManager() {
    }

    public static LoginStateManager getInstance() {
        return INSTANCE;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
