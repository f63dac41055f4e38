/*
 * Wraps the pushed focus message unchanged in one public final field.
 */
package unnamed;

/**
 * A ding starred or unstarred, for the ding tasks.
 */
public class DingFocusEvent {
    public final DingFocusMessage message;

    public DingFocusEvent(DingFocusMessage message) {
        this.message = message;
    }
}
