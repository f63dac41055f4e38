/*
 * Builds a single string; a null cause adds nothing, so ("send", "5", "busy", null) gives "send
 * failed, code=5 msg=busy".
 */
package unnamed;

/**
 * The log line of a failed call: the call, the error's code and message, and its cause if any.
 */
public final class TicketErrorFormatter {
    private TicketErrorFormatter() {
    }

    public static String format(String call, String code, String message, Throwable cause) {
        return call + " failed, code=" + code + " msg=" + message + (cause == null ? "" : " cause=" + cause);
    }
}
