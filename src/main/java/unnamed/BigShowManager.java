/*
 * Eager singleton that forwards conference pushes to PushEventDispatcher as PushMessages and asks
 * ConfPushHandler to close its floating window.
 */
package unnamed;

/**
 * The conference's big show: hands the conference pushes to the app's push listeners, and takes
 * the conference floating window down.
 */
public final class BigShowManager {
    private static final BigShowManager INSTANCE = new BigShowManager();

    private BigShowManager() {
    }

    public static BigShowManager getInstance() {
        return INSTANCE;
    }

    /** flags and extra are for a notification the push could show; the listeners get type and model. */
    public void dispatch(int type, Object model, int flags, Object extra) {
        // Wraps type and model in a new PushMessage for each dispatch; the dispatcher receives
        // nothing else.
        PushEventDispatcher.getInstance().dispatch(new MessageCenter.PushMessage(type, model));
    }

    public void dismiss() {
        ConfPushHandler.getInstance().dismissWindow();
    }
}
