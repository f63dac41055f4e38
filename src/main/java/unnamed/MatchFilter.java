/*
 * Lets callers veto a match, given the text and the match bounds.
 */
package unnamed;

/**
 * Decides whether a pattern match in the text becomes a link.
 */
public interface MatchFilter {
    boolean accept(CharSequence s, int start, int end);
}
