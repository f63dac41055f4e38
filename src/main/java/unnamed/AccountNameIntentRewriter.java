/*
 * Rewrites an intent before navigation by adding the owner's accountName as the "account_name"
 * extra, then returns the same intent object rather than a copy.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class AccountNameIntentRewriter implements IntentRewriter {
    final AccountNameNavigateCallback owner;

    AccountNameIntentRewriter(AccountNameNavigateCallback owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // The account name is read from the owner when the rewrite runs, not when this rewriter is
        // built.
        intent.putExtra("account_name", owner.accountName);
        return intent;
    }
}
