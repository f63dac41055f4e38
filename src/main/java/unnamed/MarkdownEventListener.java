package unnamed;

/**
 * Listens to taps on a markdown text.
 */
public interface MarkdownEventListener {
}
