/*
 * Prepares the mail detail intent by adding FLAG_ACTIVITY_NEW_TASK, the owner's mail id and the
 * current session account name.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class MailDetailIntentRewriter
        implements IntentRewriter {
    final MailDetailOpenCallback owner;

    MailDetailIntentRewriter(MailDetailOpenCallback owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // addFlags keeps flags already set on the intent. NEW_TASK lets an activity be started
        // from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mail_id", owner.mailId);
        // The account name comes from the session when the rewrite runs, not from the owner.
        intent.putExtra("account_name", MailSessionHelper.getAccountName());
        return intent;
    }
}
