/*
 * Holds an account name, an extra value and a DataCallback for one web token sign-in.
 */
package unnamed;

/**
 * Logs an account in again, then signs the mail web pages in with a web token of its session.
 */
final class WebTokenLoginRequest {
    final String accountName;
    final String extra;
    final DataCallback callback;

    WebTokenLoginRequest(String accountName, String extra, DataCallback callback) {
        this.accountName = accountName;
        this.extra = extra;
        this.callback = callback;
    }

    void start() {
        // start only begins the relogin. The rest goes on in a WebTokenLoginCallback, which is
        // handed this request.
        MailAccountManager.getInstance().relogin(accountName, new WebTokenLoginCallback(this));
    }
}
