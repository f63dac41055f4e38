/*
 * Copies the owner's mail id, subject and content into the intent as extras, then merges in the
 * owner's bundle when there is one.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Gives the compose page the mail it starts from, its subject and content, and the caller's extras.
 */
final class ComposeNavigateIntentRewriter implements IntentRewriter {
    final ComposeNavigateCallback owner;

    ComposeNavigateIntentRewriter(ComposeNavigateCallback owner) {
        this.owner = owner;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.putExtra("mail_id", owner.mailId).putExtra("mail_subject", owner.subject)
                .putExtra("mail_content", owner.content);
        // The bundle is added last, so a bundle key equal to mail_id, mail_subject or mail_content
        // overwrites the value set above; a null bundle is skipped.
        if (owner.bundle != null) {
            intent.putExtras(owner.bundle);
        }
        return intent;
    }
}
