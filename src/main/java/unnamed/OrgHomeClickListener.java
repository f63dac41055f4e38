/*
 * On tap, navigates to the org contact page and lets OrgHomeIntentRewriter fill the intent's
 * extras from this item.
 */
package unnamed;

import android.view.View;

/**
 * Tap on an org's contacts entry (the whole org or a department) opens its contact page.
 */
final class OrgHomeClickListener implements View.OnClickListener {
    final ContactExpandableAdapter adapter;
    final OrgHomeItem item;

    OrgHomeClickListener(ContactExpandableAdapter adapter, OrgHomeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NavigatorHelper.from(adapter.activity).to("https://qr.chatapp.example/org_contact.html", new OrgHomeIntentRewriter(this));
    }
}
