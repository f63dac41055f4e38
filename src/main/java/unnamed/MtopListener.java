/*
 * One method, called with the finish event and the caller's context object.
 */
package unnamed;

/**
 * The caller's listener of an MTOP call: told when the call has finished.
 */
public interface MtopListener {
    void onFinished(MtopFinishEvent event, Object context);
}
