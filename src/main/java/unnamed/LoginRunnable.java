/*
 * Starts a mail login for an account name unless forceCheck is set and that account is already
 * logged in. A new login registers the callback as MailSessionHelper.pendingLoginCallback, marks
 * any previous callback finished, and requests a mail ticket whose result reaches
 * LoginCallbackWrapper. The already-logged-in path instead applies a 500 ms duplicate-click
 * window.
 */
package unnamed;

import com.alibaba.Disappear;

final class LoginRunnable
        implements Runnable {
    final String accountName;
    final CallbackAdapter callback;
    final boolean forceCheck;

    LoginRunnable(boolean forceCheck, String accountName, CallbackAdapter callback) {
        this.forceCheck = forceCheck;
        this.accountName = accountName;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        // With forceCheck false, a login is always attempted, whatever the current login state.
        if (!forceCheck || !MailAccountManager.getInstance().hasLogin(AccountIdUtil.getAccountIdByDingTalkId(accountName))) {
            // A null callback means no login is started at all.
            if (callback != null) {
                // Marking the old callback finished makes its late result answer "2016" in
                // LoginResultCallback instead of delivering data.
                if (MailSessionHelper.pendingLoginCallback != null)
                    MailSessionHelper.pendingLoginCallback.finished = true;
                MailSessionHelper.pendingLoginCallback = callback;
                MailTicketManager ticketManager = MailTicketManager.getInstance();
                ticketManager.ticketService.getMailTicket(accountName, new MailTicketManager.TicketCallback(ticketManager, new LoginCallbackWrapper(this)));
            }
        } else {
            // already logged in: taps within 500 ms count as duplicates
            long now = System.currentTimeMillis();
            // For example, a click 300 ms after the last accepted one fails with "2016", while a
            // click after 600 ms is accepted.
            if (now - MailSessionHelper.lastLoginClickTime < 500L) {
                if (callback != null)
                    callback.onException("2016", "duplicate click");
            } else {
                // Only accepted clicks update the timestamp, so rejected clicks do not extend the
                // window.
                MailSessionHelper.lastLoginClickTime = now;
                if (callback != null)
                    callback.handleData(null);
            }
        }
    }
}
