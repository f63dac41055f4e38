/*
 * Adds FLAG_ACTIVITY_SINGLE_TOP and the stored mail name, as "mail_name", to the intent.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class MailNameIntentRewriter
        implements IntentRewriter {
    final String mailName;

    MailNameIntentRewriter(String mailName) {
        this.mailName = mailName;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // With SINGLE_TOP, an instance of the target already at the top receives the intent
        // instead of a new one being created. addFlags keeps the existing flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("mail_name", mailName);
        return intent;
    }
}
