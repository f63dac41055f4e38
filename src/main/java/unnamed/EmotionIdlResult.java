/*
 * Holds just the returned id, boxed, so it may be null.
 */
package unnamed;

/**
 * IDL result: the id the server gave what was posted.
 */
public class EmotionIdlResult {
    public Long id;
}
