package unnamed;

/**
 * What a bound markdown text view holds under MarkdownTextHelper.TAG_KEY: the task info of its
 * current render, running on the chat's executor.
 */
public class MarkdownTag extends ImageLoadTask2 {
    public MarkdownTag(TaskExecutor executor) {
        super(executor);
    }
}
