/*
 * Reads markdown text through a line reader and uses a span factory to fold neighbouring nodes of
 * a SpanQueue together. mergeLine appends the next node's uncompiled text to the cursor and
 * removes that node. processLine uses mergeLine to pull the quote lines after a quote into it,
 * then drops the blank nodes that follow the cursor.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;

import java.io.BufferedReader;
import java.io.StringReader;

/**
 * Holds the markdown source being read line by line and the span factory that renders it, and
 * joins source lines into blocks.
 */
public class HtmlRenderer {
    public final BufferedReader reader;
    public final MarkdownSpanFactory spanFactory;

    public HtmlRenderer(String html, MarkdownSpanFactory spanFactory) {
        this.reader = new BufferedReader(new StringReader(html));
        this.spanFactory = spanFactory;
    }

    /**
     * Joins the node after the cursor into the cursor. With once, only a setext underline (rule 26)
     * is joined and merging stops. Returns true when merging should stop.
     */
    public boolean mergeLine(SpanQueue queue, boolean once) {
        MarkdownNode next = queue.getNext();
        // A missing next node always stops. In once mode, any cursor that is not rule 26 also
        // stops straight away, leaving the queue untouched.
        if (next == null || (once && !spanFactory.matchesNode(26, queue.cursor))) {
            return true;
        }
        // The newline keeps the original line break inside the merged text, so "a" followed by "b"
        // becomes "a\nb".
        queue.cursor.uncompiled = queue.cursor.uncompiled + "\n" + next.uncompiled;
        queue.removeNext();
        // After a successful merge, once mode reports stop and the unlimited mode reports
        // continue.
        return once;
    }

    /**
     * Finishes the cursor's line: a quote absorbs the quote lines after it, and the blank lines
     * after the cursor are dropped. Returns true when a blank line ended the block.
     */
    public boolean processLine(SpanQueue queue) {
        if (spanFactory.matchesNode(1, queue.cursor)) {
            while (queue.getNext() != null && spanFactory.matchesNode(1, queue.getNext())) {
                mergeLine(queue, false);
            }
        }
        boolean finished = false;
        // Rule 25 nodes after the cursor are removed one at a time. finished turns true when at
        // least one was removed.
        while (queue.getNext() != null && spanFactory.matchesNode(25, queue.getNext())) {
            queue.removeNext();
            finished = true;
        }
        return finished;
    }

    /** The short spacer line put between two list items. */
    public static CharSequence listSpacing() {
        SpannableString spacer = new SpannableString(" ");
        spacer.setSpan(new LineScaleSpan(0.4f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spacer;
    }
}
