/*
 * Click handler for the suggestion list: it copies the chosen address into the account field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A picked suggestion becomes the account, and the password is next.
 */
public final class EmailSuggestionClickListener implements AdapterView.OnItemClickListener {
    final EmailSuggestionHelper helper;

    public EmailSuggestionClickListener(EmailSuggestionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String address = helper.adapter.getItem(position);
        helper.accountView.setText(address);
        // Puts the cursor at the end, so further typing adds to the address.
        helper.accountView.setSelection(address.length());
        helper.passwordView.requestFocus();
        // Does nothing when the popup is missing or already hidden.
        helper.dismiss();
    }
}
