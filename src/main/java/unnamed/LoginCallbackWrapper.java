/*
 * Bridges the ticket fetch to the mail SDK: a ticket starts the SDK login with a
 * LoginResultCallback wrapping this step, and a fetch failure goes to the owner's callback.
 */
package unnamed;

/**
 * The mail-ticket step of a LoginRunnable: logs in with the ticket, or fails the waiting callback.
 */
final class LoginCallbackWrapper {
    final LoginRunnable owner;

    LoginCallbackWrapper(LoginRunnable owner) {
        this.owner = owner;
    }

    void loginWithTicket(String ticket) {
        MailAccountManager.getInstance().loginWithTicket(ticket, new LoginResultCallback(this));
    }

    void onException(String code, String reason) {
        owner.callback.onException(code, reason);
        // The pending slot is cleared only while the owner's callback is not finished; a finished
        // one has been superseded, and the newer login keeps its slot.
        if (!owner.callback.finished) {
            MailSessionHelper.pendingLoginCallback = null;
        }
    }
}
