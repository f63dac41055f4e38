/*
 * Unpacks the message when built: it keeps the ding id and turns the boxed new status into an int.
 */
package unnamed;

/**
 * A change of a sent ding's send status, for the ding tasks.
 */
public class DingSendStatusEvent {
    public final Long dingId;
    public final int newStatus;

    public DingSendStatusEvent(DingSendStatusMessage message) {
        this.dingId = message.dingId;
        this.newStatus = BoolUtils.toInt(message.newStatus);
    }
}
