/*
 * A no-op Runnable that holds a controller reference; its run does nothing.
 */
package unnamed;

/**
 * Runs after a contact sync; the call controller reads the pulled business numbers from
 * BizCallNumManager itself, so there is nothing to load.
 */
final class ContactSyncTask implements Runnable {
    final ConfCallController controller;

    ContactSyncTask(ConfCallController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
    }
}
