/*
 * Answers a menu pick with a confirm dialog on the adapter's activity. Its OK button hands this
 * listener to a FrequentContactRemoveConfirmListener, which reaches the adapter and item through
 * it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The frequent contact menu: its item asks to confirm removing the contact.
 */
final class FrequentContactMenuListener implements DialogInterface.OnClickListener {
    final ContactExpandableAdapter adapter;
    final FrequentContactItem item;

    FrequentContactMenuListener(ContactExpandableAdapter adapter, FrequentContactItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The picked index is ignored, so any menu item leads to the same confirm; cancel only
        // closes the dialog.
        new AlertDialog.Builder(adapter.activity)
                .setMessage(R.string.contact_remove_frequent_confirm)
                .setPositiveButton(android.R.string.ok, new FrequentContactRemoveConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
