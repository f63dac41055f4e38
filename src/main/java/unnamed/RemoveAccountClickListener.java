/*
 * Handles the confirm button of a remove-account dialog. It first tells the holder about the
 * confirmation, then asks the account manager to remove the account. A successful removal
 * navigates home. A failure reports an empty code with a localized switch-account error, and is
 * dropped when the callback or context is null.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.Disappear;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;

final class RemoveAccountClickListener
        implements android.content.DialogInterface.OnClickListener {
    final String accountName;
    final DataCallback callback;
    final AlertDialogHelper.Callback holder;
    final Context context;

    RemoveAccountClickListener(AlertDialogHelper.Callback holder, String accountName, Context context, DataCallback callback) {
        this.holder = holder;
        this.accountName = accountName;
        this.context = context;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Neither dialog nor which is read, so any button wired to this listener removes the account.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The holder is told before removal starts, whatever the removal's outcome.
        holder.onConfirm();
        MailAccountManager.getInstance().removeAccount(accountName, new LoginListener<LoginListener.Result>() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public final void onException(AlimeiSdkException alimeisdkexception) {
                if (callback != null && context != null)
                    callback.onException("", context.getString(R.string.conv_mail_switch_account_error));
            }

            @Override
            public final void onSuccess(LoginListener.Result obj) {
                MailSessionHelper.navigateToHome(context);
            }
        });
    }
}
