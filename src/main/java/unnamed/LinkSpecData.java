package unnamed;

/**
 * One link found by Linkifier: its URL and its range in the text.
 */
final class LinkSpecData {
    /**
     * A plain mutable holder; url starts as null and the offsets as 0 until set.
     */
    String url;
    int start;
    int end;
}
