/*
 * Turns markdown-like text into one styled Spanned for a TextView. Lines the span factory consumes
 * are dropped, and the rest are linked into a list of MarkdownNode tracked by a SpanQueue. The
 * cursor then walks that list, merging continuation lines and letting the factory attach block and
 * inline spans. Finally the spans are joined with separators chosen by neighbouring node types.
 */
package unnamed;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.alibaba.Disappear;

import java.io.IOException;

public class HtmlParser {
    private static final String CLASS_NAME = HtmlParser.class.getSimpleName();

    public HtmlParser() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Returns null when no content line remains, when every content line matches rule 25, or when
     * reading throws IOException; otherwise returns the joined SpannableStringBuilder.
     */
    public static Spanned parseHtml(String html, Html.ImageGetter imageGetter, TextView textView) {
        Spanned spanned = null;
        SpannableStringBuilder builder;
        HtmlRenderer htmlRenderer = new HtmlRenderer(html, new MarkdownSpanFactory(textView, imageGetter));
        try {
            SpanQueue spanQueue = null;
            MarkdownNode markdownNode = null;
            String line = htmlRenderer.reader.readLine();
            while (line != null) {
                // Lines consumed as definitions or references never become nodes, so they add
                // nothing to the output.
                if (!(htmlRenderer.spanFactory.consumeDefinitionLine(line) || htmlRenderer.spanFactory.consumeReferenceLine(line))) {
                    MarkdownNode lineNode = new MarkdownNode(line);
                    // The first kept line creates the queue with head, cursor and tail on it;
                    // every later line is linked after the tail and becomes the new tail, so nodes
                    // stay in input order.
                    if (markdownNode == null) {
                        spanQueue = new SpanQueue(lineNode);
                        markdownNode = lineNode;
                    } else {
                        spanQueue.tail.lineBreak(lineNode);
                        spanQueue.tail = lineNode;
                    }
                }
                line = htmlRenderer.reader.readLine();
            }
            if (spanQueue != null) {
                htmlRenderer.spanFactory.setQueueCallback(new NodeQueueCallback(htmlRenderer, spanQueue));
                // Drop leading nodes matching rule 25
                while (spanQueue.cursor != null && htmlRenderer.spanFactory.matchesNode(25, spanQueue.cursor)) {
                    MarkdownNode following;
                    // After a removal the cursor lands on the following node, or on the previous
                    // node when it is at the tail; head moves forward when the head itself is
                    // removed.
                    if (spanQueue.cursor == spanQueue.tail) {
                        following = spanQueue.tail.prev;
                    } else {
                        following = spanQueue.cursor.next;
                        if (spanQueue.cursor == spanQueue.head) {
                            spanQueue.head = following;
                        }
                    }
                    spanQueue.cursor.remove();
                    spanQueue.cursor = following;
                }
                if (spanQueue.cursor == null) {
                    return null; // every content line matched rule 25
                }
                do {
                    // A node matching rule 9 or 10 directly after a node of type 2 or 3 bypasses
                    // the block consumers and goes straight to merging and span application.
                    boolean followsList = spanQueue.cursor.prev != null && ((spanQueue.cursor.prev.type == 3 || spanQueue.cursor.prev.type == 2) && (htmlRenderer.spanFactory.matchesNode(9, spanQueue.cursor) || htmlRenderer.spanFactory.matchesNode(10, spanQueue.cursor)));
                    // Otherwise, if consumeBlock or consumeNestedBlock returns true, that consumer
                    // handles the node and everything below is skipped for it; consumeNestedBlock
                    // runs only when consumeBlock returns false.
                    if (followsList || !htmlRenderer.spanFactory.consumeBlock(spanQueue.cursor) && !htmlRenderer.spanFactory.consumeNestedBlock(spanQueue.cursor)) {
                        // A node matching rule 26, 27 or 23 calls mergeLine once with true, but
                        // only when a next node exists, and is then processed.
                        if (htmlRenderer.spanFactory.matchesNode(26, spanQueue.cursor) || htmlRenderer.spanFactory.matchesNode(27, spanQueue.cursor) || htmlRenderer.spanFactory.matchesNode(23, spanQueue.cursor)) {
                            if (spanQueue.cursor.next != null) {
                                htmlRenderer.mergeLine(spanQueue, true);
                            }
                            htmlRenderer.processLine(spanQueue);
                        } else {
                            // Merge following lines until one starts a new block
                            while (spanQueue.cursor.next != null) {
                                // The loop ends when processLine returns true, when the next node
                                // matches rule 1, 2, 27, 9, 10 or 23, when mergeLine returns true,
                                // or when no next node is left; processLine then runs once more.
                                if (htmlRenderer.processLine(spanQueue)) {
                                    break;
                                } else if (!(htmlRenderer.spanFactory.matchesNode(1, spanQueue.cursor.next) || htmlRenderer.spanFactory.matchesNode(2, spanQueue.cursor.next) || htmlRenderer.spanFactory.matchesNode(27, spanQueue.cursor.next) || htmlRenderer.spanFactory.matchesNode(9, spanQueue.cursor.next) || htmlRenderer.spanFactory.matchesNode(10, spanQueue.cursor.next) || htmlRenderer.spanFactory.matchesNode(23, spanQueue.cursor.next))) {
                                    if (htmlRenderer.mergeLine(spanQueue, false)) {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            htmlRenderer.processLine(spanQueue);
                        }
                        // The first of header, quote, list, ordered list or divider application
                        // that returns true wins; if none does, the node's uncompiled text becomes
                        // its span and only inline styles are added.
                        if (!(htmlRenderer.spanFactory.applyHeader(spanQueue.cursor) || htmlRenderer.spanFactory.applyQuote(spanQueue.cursor) || htmlRenderer.spanFactory.applyList(spanQueue.cursor) || htmlRenderer.spanFactory.applyOrderedList(spanQueue.cursor) || htmlRenderer.spanFactory.applyDivider(spanQueue.cursor))) {
                            spanQueue.cursor.markdownSpan = SpannableStringBuilder.valueOf(spanQueue.cursor.uncompiled);
                            htmlRenderer.spanFactory.applyInlineStyles(spanQueue.cursor);
                        }
                    }
                } while (spanQueue.moveNext());
                spanQueue.cursor = spanQueue.head;
                builder = new SpannableStringBuilder();
                do {
                    MarkdownNode node = spanQueue.cursor;
                    MarkdownNode next = spanQueue.cursor.next;
                    builder.append(node.markdownSpan);
                    if (next == null) {
                        break;
                    }
                    // Each node is followed by one newline, then a separator chosen by node types:
                    // two adjacent type 1 nodes get nothing more, two adjacent type 2 or type 3
                    // nodes get listSpacing() and a newline, and any other pair gets a second
                    // newline.
                    builder.append('\n');
                    switch (node.type) {
                        case 1:
                            if (next.type != 1) {
                                builder.append('\n');
                                break;
                            }
                            break;
                        case 2:
                            if (next.type != 2) {
                                builder.append('\n');
                                break;
                            } else {
                                builder.append(HtmlRenderer.listSpacing());
                                builder.append('\n');
                                break;
                            }
                        case 3:
                            if (next.type != 3) {
                                builder.append('\n');
                                break;
                            } else {
                                builder.append(HtmlRenderer.listSpacing());
                                builder.append('\n');
                                break;
                            }
                        default:
                            builder.append('\n');
                            break;
                    }
                } while (spanQueue.moveNext());
                spanned = builder;
            }
        } catch (IOException e) {
            // A read failure is printed and null is returned even if lines were read, because
            // spanned is assigned only after the join.
            e.printStackTrace();
        }
        return spanned;
    }
}
