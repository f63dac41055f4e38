/*
 * Once data arrives, navigates from the stored context to MailSessionHelper.LIST_PAGE in this
 * app's package. AccountNameIntentRewriter, which is given this callback, shapes the intent.
 */
package unnamed;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * After login, opens the mail list of the account.
 */
final class AccountNameNavigateCallback implements DataCallback<Void> {
    final Context context;
    final String accountName;

    AccountNameNavigateCallback(Context context, String accountName) {
        this.context = context;
        this.accountName = accountName;
    }

    @Override
    public void onDataReceived(Void data) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(MailSessionHelper.LIST_PAGE,
                context.getPackageName(), new AccountNameIntentRewriter(this));
    }

    /**
     * Errors are dropped: no page opens and nothing is logged.
     */
    @Override
    public void onException(String code, String reason) {
    }
}
