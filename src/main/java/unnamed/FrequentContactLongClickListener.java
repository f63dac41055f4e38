/*
 * Handles a long press on a frequent contact row by asking the adapter to show that contact's
 * menu.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;

/**
 * Long press on a frequent contact opens its menu.
 */
final class FrequentContactLongClickListener implements View.OnLongClickListener {
    final ContactExpandableAdapter adapter;
    final FrequentContactItem item;

    FrequentContactLongClickListener(ContactExpandableAdapter adapter, FrequentContactItem contactItem) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.adapter = adapter;
        this.item = contactItem;
    }

    @Override
    public final boolean onLongClick(View v) {
        // showFrequentContactMenu is static, so the adapter is passed to it together with the
        // pressed item.
        ContactExpandableAdapter.showFrequentContactMenu(this.adapter, this.item);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
