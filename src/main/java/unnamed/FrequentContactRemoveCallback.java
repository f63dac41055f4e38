/*
 * Applies the removal result on the UI thread. Success drops the item from every group's children
 * and refreshes the adapter; failure shows the error code and reason in a toast.
 */
package unnamed;

/**
 * The server's answer to removing a frequent contact: the contact leaves the list, or the error
 * shows.
 */
final class FrequentContactRemoveCallback implements ServiceCallback<Void> {
    final ContactExpandableAdapter adapter;
    final FrequentContactItem item;

    FrequentContactRemoveCallback(ContactExpandableAdapter adapter, FrequentContactItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onSuccess(Void result) {
        adapter.activity.runOnUiThread(() -> {
            // Every group is searched, so the item goes wherever it appears; a group without it is
            // left unchanged.
            for (ContactGroupComposite group : adapter.groups) {
                group.children.remove(item);
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onException(String code, String reason) {
        adapter.activity.runOnUiThread(() -> ToastUtils.showError(code, reason));
    }
}
