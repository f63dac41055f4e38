/*
 * Builds and shows, in one call, a dialog asking whether to remove a mail account. OK hands the
 * account name, activity and both callbacks to RemoveAccountClickListener, and Cancel only closes
 * the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The mail pages' confirmation dialogs.
 */
public final class AlertDialogHelper {
    /** Hears that the user confirmed. */
    public interface Callback {
        void onConfirm();
    }

    /**
     * Static helpers only; the class is never instantiated.
     */
    private AlertDialogHelper() {
    }

    /** Asks before the mail account is removed from the device; the callback hears a failed removal. */
    public static AlertDialog confirmRemoveAccount(Activity activity, String accountName, Callback holder,
                                                   DataCallback callback) {
        // The account name fills the format argument of the confirm string. show() returns the
        // dialog already on screen, so the caller holds it for dismissing.
        return new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.mail_remove_account_confirm, accountName))
                .setPositiveButton(android.R.string.ok, new RemoveAccountClickListener(holder, accountName, activity, callback))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
