/*
 * On success, runs the controller's onRemoved, reached through the confirm listener. On failure,
 * shows the error code and reason in a toast.
 */
package unnamed;

/**
 * The org server's answer to removing an employee: the page shows the org without them, or the
 * error.
 */
final class OrgEmployeeRemoveCallback implements DataCallback<Void> {
    final OrgEmployeeRemoveConfirmListener outer;

    OrgEmployeeRemoveCallback(OrgEmployeeRemoveConfirmListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDataReceived(Void data) {
        outer.controller.onRemoved.run();
    }

    @Override
    public void onException(String code, String reason) {
        ToastUtils.showError(code, reason);
    }
}
