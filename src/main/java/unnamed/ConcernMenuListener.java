/*
 * Holds the adapter and one uid. A click on any menu item, whatever its index, asks the concern
 * service to cancel the concern on that uid.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.user.idl.services.ConcernIService;

/**
 * The concern contact menu: its item cancels the concern on the server, and the contact leaves
 * the list.
 */
final class ConcernMenuListener implements DialogInterface.OnClickListener {
    final ContactExpandableAdapter adapter;
    final long uid;

    ConcernMenuListener(ContactExpandableAdapter adapter, long uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list is edited only inside this result handler, which runs through UiCallback with
        // the adapter's activity.
        ServiceLocator.getService(ConcernIService.class).cancelConcern(uid, new UiCallback<Void>(adapter.activity, result -> {
            for (ContactGroupComposite group : adapter.groups) {
                // Removes every concern item with this uid from every group, so duplicates across
                // groups all go; nodes of other types are kept.
                group.children.removeIf(node -> node instanceof ConcernContactItem && ((ConcernContactItem) node).profile.uid == uid);
            }
            // Needed after the removal so the list view redraws with the changed groups.
            adapter.notifyDataSetChanged();
        }));
    }
}
