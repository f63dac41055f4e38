/*
 * Tracks the head, tail and a movable cursor over MarkdownNode objects linked through their own
 * prev and next fields. The parser advances with moveNext and detaches neighbours with removeNext
 * and removePrevious, which first move tail or head off the node being detached.
 */
package unnamed;

import com.alibaba.Disappear;

public final class SpanQueue {
    public MarkdownNode cursor;
    public MarkdownNode head;
    public MarkdownNode tail;

    /**
     * Walks the next links from root to find the tail, so a node already linked to others yields a
     * queue running to the end of that chain.
     */
    public SpanQueue(MarkdownNode root) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.head = root;
        this.cursor = root;
        this.tail = root;
        while (this.tail.next != null) {
            this.tail = this.tail.next;
        }
    }

    /**
     * Copies the source's head and tail references; later changes to one queue's ends do not show
     * in the other.
     */
    SpanQueue(SpanQueue source, MarkdownNode current) {
        this.head = source.head;
        this.tail = source.tail;
        this.cursor = current;
    }

    public final MarkdownNode getNext() {
        return this.cursor.next;
    }

    public final MarkdownNode getPrev() {
        return this.cursor.prev;
    }

    public final boolean moveNext() {
        // At the tail this returns false and leaves the cursor in place, which ends the parser's
        // do-while loops.
        if (this.cursor.next == null) {
            return false;
        }
        this.cursor = this.cursor.next;
        return true;
    }

    public final void removeNext() {
        MarkdownNode current = this.cursor;
        // Tail moves back to the cursor before the next node is detached; at the tail nothing is
        // removed.
        if (this.tail == current.next) {
            this.tail = current;
        }
        if (current.next != null) {
            current.next.remove();
        }
    }

    // Removes the node before the cursor; the cursor becomes the head if that node was the head.
    public final void removePrevious() {
        if (this.head == this.cursor.prev) {
            this.head = this.cursor;
        }
        MarkdownNode current = this.cursor;
        if (current.prev != null) {
            current.prev.remove();
        }
    }

    @Override
    public final String toString() {
        MarkdownNode runner = this.head;
        StringBuilder sb = new StringBuilder();
        while (runner != null) {
            sb.append(runner.toString()).append(",");
            runner = runner.next;
        }
        return "{" + sb.toString() + "}";
    }
}
