/*
 * Wraps a renderer and the queue it is working through. The span factory can peek at the next node
 * and ask the renderer to merge or close lines, all on that same queue.
 */
package unnamed;

/**
 * Gives the span factory the queue being rendered, so a block can take in the lines after it.
 */
public class NodeQueueCallback {
    private final HtmlRenderer renderer;
    private final SpanQueue queue;

    public NodeQueueCallback(HtmlRenderer renderer, SpanQueue queue) {
        this.renderer = renderer;
        this.queue = queue;
    }

    /** The node after the one being rendered, or null. */
    MarkdownNode next() {
        return queue.getNext();
    }

    /** Joins the next line into the node being rendered. */
    void mergeNext() {
        renderer.mergeLine(queue, false);
    }

    /** Drops the blank lines that end the block being rendered. */
    void finishLine() {
        renderer.processLine(queue);
    }
}
