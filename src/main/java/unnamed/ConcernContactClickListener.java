/*
 * Handles a tap on a concern-contact row. It navigates from the adapter's activity to the profile
 * page and passes a rewriter bound to this listener, so the intent is built with the tapped item's
 * uid.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;

/**
 * Tap on a concern contact navigates to the profile page. The rewriter supplies the user extras.
 */
final class ConcernContactClickListener implements View.OnClickListener {
    final ContactExpandableAdapter adapter;
    final ConcernContactItem item;

    ConcernContactClickListener(ContactExpandableAdapter adapter, ConcernContactItem concernItem) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.adapter = adapter;
        this.item = concernItem;
    }

    @Override
    public final void onClick(View v) {
        // A new rewriter is made on each click and reads the item through this listener when the
        // intent is built.
        NavigatorHelper.from(this.adapter.activity).to("https://qr.chatapp.example/user/profile.html", new ConcernContactIntentRewriter(this));
    }
}
