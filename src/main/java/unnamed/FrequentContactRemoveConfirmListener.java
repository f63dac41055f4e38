/*
 * Runs when the remove confirm is accepted. It calls the adapter's static removeFrequentContact
 * with the adapter and contact taken from the menu listener that built the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.Disappear;

/**
 * Menu confirm that removes a frequent contact. The network check happens inside
 * removeFrequentContact.
 */
final class FrequentContactRemoveConfirmListener implements DialogInterface.OnClickListener {
    final FrequentContactMenuListener outer;

    FrequentContactRemoveConfirmListener(FrequentContactMenuListener outer) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.outer = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ContactExpandableAdapter.removeFrequentContact(this.outer.adapter, this.outer.item);
    }
}
