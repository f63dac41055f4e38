/*
 * On success the ticket goes to the mail account manager's ticket login, with a LoginCallback
 * wrapping this object so later steps can reach the pending task through parent. On failure the
 * error goes to the pending task, and the global pending login is cleared unless that task is
 * marked as a duplicate click.
 */
package unnamed;

/**
 * The mail-ticket step of a space task that waits for the ticket login: logs in with the ticket,
 * or fails the task.
 */
final class TicketLoginCallback implements ServiceCallback<String> {
    /** A space task waiting for the ticket login (ActivityRunner.pendingLogin). */
    static final class PendingLogin {
        final CallbackAdapter pendingTask;

        PendingLogin(CallbackAdapter pendingTask) {
            this.pendingTask = pendingTask;
        }
    }

    final PendingLogin parent;

    TicketLoginCallback(PendingLogin parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String ticket) {
        MailAccountManager.getInstance().loginWithTicket(ticket, new LoginCallback(this));
    }

    @Override
    public void onException(String code, String reason) {
        parent.pendingTask.onException(code, reason);
        if (!parent.pendingTask.duplicateClick) {
            ActivityRunner.pendingLogin = null;
        }
    }
}
