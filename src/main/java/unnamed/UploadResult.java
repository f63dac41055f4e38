/*
 * Plain fields; progress is a boxed Integer, so it may be null when the server leaves it out.
 */
package unnamed;

/**
 * IDL model: the server's answer to a beacon check-in: whether it was accepted, and the check-in
 * progress step to show.
 */
public class UploadResult {
    public boolean success;
    public Integer progress;
}
