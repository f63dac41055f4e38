/*
 * Forwards onFinished unchanged. Subclasses can override it to act before or after delegating
 * through the protected listener.
 */
package unnamed;

/**
 * Wraps a caller's MtopListener and hands it the call's events.
 */
public class ListenerProxy implements MtopListener {
    protected final MtopListener listener;

    public ListenerProxy(MtopListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
        // A null wrapped listener turns the call into a no-op.
        if (listener != null) {
            listener.onFinished(event, context);
        }
    }
}
