package unnamed;

import android.text.Html;

/**
 * Parses messages' markdown ahead of display on the background thread, into the chat's cache.
 */
public class MarkdownBackgroundParser {
    volatile boolean disposed;
    final MarkdownCache cache;
    final SpannedParser parser;
    final Html.ImageGetter imageGetter;
    private final TaskExecutor executor;

    public MarkdownBackgroundParser(MarkdownCache cache, SpannedParser parser, Html.ImageGetter imageGetter,
                                    TaskExecutor executor) {
        this.cache = cache;
        this.parser = parser;
        this.imageGetter = imageGetter;
        this.executor = executor;
    }

    public void parse(long messageId, String content) {
        if (!disposed) {
            executor.submit(new BackgroundParseTask(this, messageId, content));
        }
    }

    public void dispose() {
        disposed = true;
    }
}
