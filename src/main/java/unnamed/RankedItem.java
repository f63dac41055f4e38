/*
 * Immutable holder of one double score, set at construction.
 */
package unnamed;

/**
 * Something ranked by a score.
 */
public class RankedItem {
    public final double score;

    public RankedItem(double score) {
        this.score = score;
    }
}
