/*
 * Adds the owner's uri to the intent it is given as the mail_uri extra and returns that same
 * intent.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Gives the compose page the address (a mailto: or the like) to write to.
 */
final class ComposeIntentRewriter implements IntentRewriter {
    final ComposeOpenCallback owner;

    ComposeIntentRewriter(ComposeOpenCallback owner) {
        this.owner = owner;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        // Reads owner.uri when the rewrite runs, not when the rewriter is built.
        return intent.putExtra("mail_uri", owner.uri);
    }
}
