/*
 * On tap, goes from the adapter's activity to the profile page. It passes a
 * FrequentContactIntentRewriter, which adds the tapped contact's uid to the intent.
 */
package unnamed;

import android.view.View;

/**
 * Tap on a frequent contact opens the contact's profile.
 */
final class FrequentContactClickListener implements View.OnClickListener {
    final ContactExpandableAdapter adapter;
    final FrequentContactItem item;

    FrequentContactClickListener(ContactExpandableAdapter adapter, FrequentContactItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NavigatorHelper.from(adapter.activity).to("https://qr.chatapp.example/user/profile.html", new FrequentContactIntentRewriter(this));
    }
}
