/*
 * Wraps the pushed message unchanged, so task code reads dingId and newStatus through its final
 * field.
 */
package unnamed;

/**
 * A change of the user's confirmation status of a ding, for the ding tasks.
 */
public class DingConfirmStatusEvent {
    public final DingConfirmStatusMessage message;

    public DingConfirmStatusEvent(DingConfirmStatusMessage message) {
        this.message = message;
    }
}
