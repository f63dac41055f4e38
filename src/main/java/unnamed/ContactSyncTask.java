package unnamed;

/**
 * Loads the call controller again once a contact sync has pulled the business numbers.
 */
final class ContactSyncTask implements Runnable {
    final ConfCallController controller;

    ContactSyncTask(ConfCallController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.load();
    }
}
