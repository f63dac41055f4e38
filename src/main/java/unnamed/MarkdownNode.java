/*
 * A node in the markdown parser's doubly linked chain, holding a line's source text, its block
 * type and, once rendered, its styled text.
 */
package unnamed;

/**
 * One source line of markdown (or several lines merged into one block) in the parser's doubly
 * linked chain.
 */
public class MarkdownNode {
    public MarkdownNode next;
    public MarkdownNode prev;
    /** 0 paragraph, 1 header, 2 bullet item, 3 ordered item, 4 quote, 5 divider, 6 code block. */
    public int type;
    /** The rendered text, set once the node is rendered. */
    public CharSequence markdownSpan;
    /** The source text; merged lines are joined by '\n'. */
    public String uncompiled;

    public MarkdownNode(String line) {
        this.uncompiled = line;
    }

    /** Links node right after this one. */
    public void lineBreak(MarkdownNode node) {
        // The new node's links are set before next is replaced, so the old successor is kept; a
        // null next makes the new node the tail.
        node.prev = this;
        node.next = next;
        if (next != null) {
            next.prev = node;
        }
        next = node;
    }

    /** Unlinks this node; its neighbours are joined. */
    public void remove() {
        if (prev != null) {
            prev.next = next;
        }
        if (next != null) {
            next.prev = prev;
        }
        // Cleared so the detached node can be linked again elsewhere.
        prev = null;
        next = null;
    }

    @Override
    public String toString() {
        return uncompiled;
    }
}
