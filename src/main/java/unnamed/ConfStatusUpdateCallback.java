/*
 * Records in ConfStatusManager whether the last sync status update went through. It then forwards
 * the result, or the error code and reason, to an optional DataCallback; a failure is also logged.
 */
package unnamed;

/**
 * The server's answer to a sync status: noted in the manager, then told to the caller's callback
 * when there is one.
 */
final class ConfStatusUpdateCallback extends AbstractCallback<Void> {
    final ConfStatusManager manager;
    final DataCallback<Void> callback;

    ConfStatusUpdateCallback(ConfStatusManager manager, DataCallback<Void> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(Void result) {
        // Set before the caller is told, so isStatusSynced already reads true inside
        // onDataReceived.
        manager.statusSynced = true;
        if (callback != null) {
            callback.onDataReceived(result);
        }
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        manager.statusSynced = false;
        Logger.log("tele_conf", TeleConfHelper.TAG, "Update sync status fail " + code + "," + reason);
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
