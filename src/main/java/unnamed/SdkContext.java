/*
 * Holds one EventCenter, created when the class loads, that every caller of getEventCenter shares.
 */
package unnamed;

/**
 * The mail SDK's shared parts.
 */
public final class SdkContext {
    private static final EventCenter EVENT_CENTER = new EventCenter();

    private SdkContext() {
    }

    public static EventCenter getEventCenter() {
        return EVENT_CENTER;
    }
}
