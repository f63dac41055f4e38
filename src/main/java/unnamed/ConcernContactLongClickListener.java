/*
 * Handles a long press on a concern-contact row by asking the adapter to show the concern menu for
 * the item's uid.
 */
package unnamed;

import android.view.View;

/**
 * Long press on a concern contact opens its menu.
 */
final class ConcernContactLongClickListener implements View.OnLongClickListener {
    final ContactExpandableAdapter adapter;
    final ConcernContactItem item;

    ConcernContactLongClickListener(ContactExpandableAdapter adapter, ConcernContactItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        ContactExpandableAdapter.showConcernMenu(adapter, item.profile.uid);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
