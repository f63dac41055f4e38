/*
 * Singleton flag that ConfStatusUpdateCallback writes: true after the server accepts a sync
 * status, false after the update fails.
 */
package unnamed;

/**
 * Whether the server took the last sync status the app sent.
 */
public final class ConfStatusManager {
    private static final ConfStatusManager INSTANCE = new ConfStatusManager();
    volatile boolean statusSynced;

    private ConfStatusManager() {
    }

    public static ConfStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isStatusSynced() {
        return statusSynced;
    }
}
