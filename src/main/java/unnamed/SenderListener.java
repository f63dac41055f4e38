/*
 * Implemented by whatever delivers crash reports; the boolean returned is the only outcome a
 * caller sees.
 */
package unnamed;

/**
 * Sends one crash report; true when the server took it.
 */
public interface SenderListener {
    boolean send(CrashReport report);
}
