/*
 * Holds the pushed finish-status message as is, in one public final field.
 */
package unnamed;

/**
 * Dings finished or reopened, for the ding tasks.
 */
public class DingFinishStatusEvent {
    public final DingFinishStatusMessage message;

    public DingFinishStatusEvent(DingFinishStatusMessage message) {
        this.message = message;
    }
}
