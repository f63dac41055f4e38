/*
 * Dialog click handler that takes no action for any button; it holds the adapter passed in, but
 * its onClick body is empty.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.Disappear;

final class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {

    final ContactInnerAdapter adapter;

    NoOpDialogListener(ContactInnerAdapter contactInnerAdapter) {
        this.adapter = contactInnerAdapter;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
