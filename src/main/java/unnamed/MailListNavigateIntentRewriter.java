/*
 * Fills the web mail list page's intent with the owner's mail id and the session account name, and
 * adds the web token only when a web-token login has stored one.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Opens the mail in the web mail list: the mail, the account, and the web token the pages sign in with.
 */
final class MailListNavigateIntentRewriter implements IntentRewriter {
    final MailDetailOpenCallback owner;

    MailListNavigateIntentRewriter(MailDetailOpenCallback owner) {
        this.owner = owner;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.putExtra("mail_id", owner.mailId).putExtra("account_name", MailSessionHelper.getAccountName());
        // Without a stored token the extra is left out entirely rather than put as null.
        if (MailSessionHelper.webToken != null) {
            intent.putExtra("web_token", MailSessionHelper.webToken.token);
        }
        return intent;
    }
}
