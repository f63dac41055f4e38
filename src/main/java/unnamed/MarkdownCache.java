/*
 * Bounded by entry count: the LruCache holds the texts of up to 200 messages and evicts the least
 * recently used one when a 201st is put.
 */
package unnamed;

import android.util.LruCache;

/**
 * A chat screen's memory cache of rendered markdown, by message id.
 */
public class MarkdownCache {
    private final LruCache<Long, CharSequence> cache = new LruCache<>(200);

    public CharSequence get(long messageId) {
        return cache.get(messageId);
    }

    /** A null text is not cached. */
    public void put(long messageId, CharSequence text) {
        if (text != null) {
            cache.put(messageId, text);
        }
    }
}
