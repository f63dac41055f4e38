/*
 * A single yes-or-no method that each implementer answers per call.
 */
package unnamed;

/**
 * Decides whether a long tap on a markdown image is taken (e.g. to dismiss or act on it).
 */
public interface Dismissible {
    boolean canDismiss();
}
