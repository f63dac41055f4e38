/*
 * Keeps the pushed operation-status message unchanged in a single public final field.
 */
package unnamed;

/**
 * A change of dings' operation status, for the ding tasks.
 */
public class DingStatusEvent {
    public final DingStatusMessage message;

    public DingStatusEvent(DingStatusMessage message) {
        this.message = message;
    }
}
