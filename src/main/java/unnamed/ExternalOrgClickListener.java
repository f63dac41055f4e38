/*
 * Opens the external contacts page from the adapter's activity when the entry is tapped. It passes
 * along an ExternalOrgIntentRewriter, which adds the tapped item's org id and role to the intent.
 */
package unnamed;

import android.view.View;

/**
 * Tap on an org's external contacts entry opens the external contacts page.
 */
final class ExternalOrgClickListener implements View.OnClickListener {
    final ContactExpandableAdapter adapter;
    final ExternalOrgItem item;

    ExternalOrgClickListener(ContactExpandableAdapter adapter, ExternalOrgItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NavigatorHelper.from(adapter.activity).to("https://qr.chatapp.example/external_contact.html", new ExternalOrgIntentRewriter(this));
    }
}
