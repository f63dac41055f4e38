/*
 * Looks the session account up through getAccountName at call time and starts its folder sync with
 * the flag false.
 */
package unnamed;

/**
 * Brings the session's mailbox up to date before one of its mails opens.
 */
final class MailboxSyncHelper {
    private MailboxSyncHelper() {
    }

    static void startSync(String mailId) {
        MailAccountManager.getMailAccount(MailSessionHelper.getAccountName()).startSyncFolder(false);
    }
}
