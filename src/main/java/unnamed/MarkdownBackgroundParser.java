/*
 * parse submits one BackgroundParseTask per message to the given executor, and each task gets this
 * object, with its parser and cache. dispose only sets a volatile flag, which stops new
 * submissions from this class.
 */
package unnamed;

import android.text.Html;

/**
 * Parses messages' markdown ahead of display on the background thread, into the chat's cache.
 * It parses with no text view and no image getter, so a text with images ("![") is left to the
 * bubble's own parse, which loads them.
 */
public class MarkdownBackgroundParser {
    volatile boolean disposed;
    final MarkdownCache cache;
    final SpannedParser parser = new SpannableMarkdownParser(null);
    final Html.ImageGetter imageGetter = null;
    private final TaskExecutor executor;

    public MarkdownBackgroundParser(MarkdownCache cache, TaskExecutor executor) {
        this.cache = cache;
        this.executor = executor;
    }

    public void parse(long messageId, String content) {
        // Example: the content "see ![pic](x)" contains "![" and is not queued, while plain
        // "**bold**" is.
        if (!disposed && !content.contains("![")) {
            executor.submit(new BackgroundParseTask(this, messageId, content));
        }
    }

    public void dispose() {
        disposed = true;
    }
}
