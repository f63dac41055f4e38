/*
 * Turns markdown source into Android spans. Rule numbers pick a regex that marks where a block
 * starts, and each apply or consume method tests one block kind and, on a match, sets the node's
 * markdownSpan and type. The consume block methods also pull the following nodes into the current
 * one through the NodeQueueCallback, so setQueueCallback must run before them. Link definitions
 * and footnotes read by the consume line methods are kept in two maps that inline consults, so
 * they must be read before the text that uses them is rendered. inline rewrites a
 * SpannableStringBuilder in place, removing markup and adding spans.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineBackgroundSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The markdown rules: which lines start which block, and the spans each block and inline style
 * gets. Rules: 1 quote, 2 code fence, 9 bullet item, 10 ordered item, 23 divider, 25 blank line,
 * 26 setext header (a line whose next line is "===" or "---"), 27 "#" header.
 */
public class MarkdownSpanFactory implements ParserRules {
    private static final Pattern QUOTE = Pattern.compile(" {0,3}> ?");
    private static final Pattern FENCE = Pattern.compile(" {0,3}```");
    private static final Pattern BULLET = Pattern.compile("( *)[-*+][ \t]+");
    private static final Pattern ORDERED = Pattern.compile("( *)(\\d{1,9})[.)][ \t]+");
    /**
     * Three or more of the same mark, with spaces allowed between them and nothing else on the
     * line, e.g. "* * *" or "---".
     */
    private static final Pattern DIVIDER = Pattern.compile(" {0,3}([-*_])( *\\1){2,} *$");
    private static final Pattern BLANK = Pattern.compile("\\s*$");
    private static final Pattern UNDERLINE = Pattern.compile(" {0,3}(=+|-+) *$");
    private static final Pattern HEADER = Pattern.compile(" {0,3}(#{1,6})[ \t]+");
    /**
     * The id cannot start with '^', so footnote lines are never taken as link definitions.
     */
    private static final Pattern DEFINITION = Pattern.compile(" {0,3}\\[([^\\]^][^\\]]*)\\]:[ \t]*(\\S+)[ \t]*$");
    private static final Pattern FOOTNOTE = Pattern.compile(" {0,3}\\[\\^([^\\]]+)\\]:[ \t]*(.+)$");
    /**
     * Inline styles: image, link, reference link ("[text][id]"), footnote mark ("[^id]"), code,
     * bold, italic, strikethrough. Code goes first and its text takes no other style; "_" and "__"
     * inside a word (snake_case) are plain text.
     */
    private static final Pattern[] INLINE = {
            Pattern.compile("!\\[([^\\]]*)\\]\\(([^)\\s]+)\\)"),
            Pattern.compile("\\[([^\\]]+)\\]\\(([^)\\s]+)\\)"),
            Pattern.compile("\\[([^\\]]+)\\]\\[([^\\]]*)\\]"),
            Pattern.compile("\\[\\^([^\\]]+)\\]"),
            Pattern.compile("`([^`]+)`"),
            Pattern.compile("(\\*\\*|(?<![\\p{L}\\p{N}])__)(.+?)\\1"),
            Pattern.compile("(\\*|(?<![\\p{L}\\p{N}_])_)(\\S.*?)\\1"),
            Pattern.compile("(~~)(.+?)\\1")};
    private static final float[] HEADER_SIZES = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1.0f};
    private static final int CODE_BACKGROUND = 0xffeeeeee;
    private static final int INDENT = 24;

    private final TextView textView;
    private final Html.ImageGetter imageGetter;
    private NodeQueueCallback queue;
    /** Link definitions ("[id]: url") and footnotes ("[^id]: text") by lower-case id. */
    private final Map<String, String> links = new HashMap<>();
    private final Map<String, String> footnotes = new HashMap<>();

    /**
     * imageGetter may be null; inline then leaves images as their alt text.
     */
    public MarkdownSpanFactory(TextView textView, Html.ImageGetter imageGetter) {
        this.textView = textView;
        this.imageGetter = imageGetter;
    }

    public void setQueueCallback(NodeQueueCallback queue) {
        this.queue = queue;
    }

    /**
     * Only these rule numbers have a pattern; any other gives null, so processNode returns -1 and
     * matchesNode is false.
     */
    private static Pattern pattern(int rule) {
        switch (rule) {
            case 1: return QUOTE;
            case 2: return FENCE;
            case 9: return BULLET;
            case 10: return ORDERED;
            case 23: return DIVIDER;
            case 25: return BLANK;
            case 26: return UNDERLINE;
            case 27: return HEADER;
            default: return null;
        }
    }

    /** The index after the rule's marker when the node's text has it at index, else -1. */
    @Override
    public int processNode(int type, MarkdownNode node, int index) {
        Pattern p = pattern(type);
        if (p == null) {
            return -1;
        }
        // region plus lookingAt anchors the match at index rather than anywhere after it, and the
        // returned end is an index into the whole text, e.g. "> hi" from 0 gives 2.
        Matcher m = p.matcher(node.uncompiled).region(index, node.uncompiled.length());
        return m.lookingAt() ? m.end() : -1;
    }

    @Override
    public boolean matchesNode(int type, MarkdownNode node) {
        if (type == 26) {
            // A setext header needs a line that is neither blank nor the start of another block,
            // followed by an underline, e.g. "Title" then "===". The block test keeps "- item"
            // above "---" a list item.
            return node.next != null && !matchesLine(25, node.uncompiled) && !isBlockStart(node.uncompiled)
                    && matchesLine(26, node.next.uncompiled);
        }
        return processNode(type, node, 0) >= 0;
    }

    @Override
    public boolean matchesLine(int type, String line) {
        return processNode(type, new MarkdownNode(line), 0) >= 0;
    }

    private boolean isBlockStart(String line) {
        return matchesLine(1, line) || matchesLine(2, line) || matchesLine(9, line) || matchesLine(10, line)
                || matchesLine(23, line) || matchesLine(27, line);
    }

    /** Absorbs a link definition "[id]: url", used by reference links "[text][id]". */
    public boolean consumeDefinitionLine(String line) {
        Matcher m = DEFINITION.matcher(line);
        if (m.lookingAt()) {
            // The id is lower-cased, so "[Docs]" finds "[docs]: url"; a later definition with the
            // same id replaces the earlier one.
            links.put(m.group(1).toLowerCase(Locale.ROOT), m.group(2));
        }
        return m.lookingAt();
    }

    /** Absorbs a footnote "[^id]: text"; a "[^id]" mark then shows the text, small, in brackets. */
    public boolean consumeReferenceLine(String line) {
        Matcher m = FOOTNOTE.matcher(line);
        if (m.lookingAt()) {
            // The footnote text is trimmed and keyed by lower-case id, like links.
            footnotes.put(m.group(1).toLowerCase(Locale.ROOT), m.group(2).trim());
        }
        return m.lookingAt();
    }

    /** A fenced code block: takes in the lines up to the closing fence, shown in monospace. */
    public boolean consumeBlock(MarkdownNode node) {
        if (!matchesNode(2, node)) {
            return false;
        }
        StringBuilder code = new StringBuilder();
        // The opening fence line is not part of the code. The loop ends only when mergeNext moves
        // queue.next() on, and with no closing fence every following line is taken in.
        while (queue.next() != null && !matchesNode(2, queue.next())) {
            // Lines are joined by '\n', with none before the first.
            code.append(code.length() == 0 ? "" : "\n").append(queue.next().uncompiled);
            queue.mergeNext();
        }
        // The closing fence is taken in too, but its text is not shown.
        if (queue.next() != null) {
            queue.mergeNext();
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(code);
        ssb.setSpan(new TypefaceSpan("monospace"), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        node.markdownSpan = ssb;
        node.type = 6;
        queue.finishLine();
        return true;
    }

    /** A quote holding other blocks (lists, headers, quotes…): its body is parsed on its own. */
    public boolean consumeNestedBlock(MarkdownNode node) {
        if (!matchesNode(1, node)) {
            return false;
        }
        // All following quote lines are merged first, so the test below sees the whole quote.
        while (queue.next() != null && matchesNode(1, queue.next())) {
            queue.mergeNext();
        }
        String body = quoteBody(node.uncompiled);
        boolean nested = false;
        // One line that starts a block, e.g. "- a" or "> b", is enough to render the body as
        // nested markdown; a quote of plain text returns false here.
        for (String line : body.split("\n")) {
            nested |= isBlockStart(line);
        }
        if (!nested) {
            return false;
        }
        Spanned inner = HtmlParser.parseHtml(body, imageGetter, textView);
        // A null result from HtmlParser becomes an empty quote.
        node.markdownSpan = quote(new SpannableStringBuilder(inner == null ? "" : inner));
        node.type = 4;
        queue.finishLine();
        return true;
    }

    private static String quoteBody(String text) {
        StringBuilder body = new StringBuilder();
        // The -1 limit keeps trailing empty lines. Each line loses one quote marker only, so "> >
        // x" becomes "> x" and the inner quote survives for the nested parse.
        for (String line : text.split("\n", -1)) {
            Matcher m = QUOTE.matcher(line);
            body.append(body.length() == 0 ? "" : "\n").append(m.lookingAt() ? line.substring(m.end()) : line);
        }
        return body.toString();
    }

    private static SpannableStringBuilder quote(SpannableStringBuilder ssb) {
        ssb.setSpan(new QuoteSpan(0xffcccccc), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public boolean applyHeader(MarkdownNode node) {
        String text = node.uncompiled;
        Matcher m = HEADER.matcher(text);
        int level;
        String body;
        if (m.lookingAt()) {
            // The level is the count of '#', 1 to 6, and a closing run is cut: "## Title ##" gives
            // level 2 and body "Title".
            level = m.group(1).length();
            body = text.substring(m.end()).replaceAll("[ \t]+#+[ \t]*$", "").trim();
        } else if (text.indexOf('\n') > 0 && matchesLine(26, text.substring(text.lastIndexOf('\n') + 1))) {
            level = text.trim().endsWith("=") ? 1 : 2;
            body = text.substring(0, text.lastIndexOf('\n')).trim();
        } else {
            return false;
        }
        SpannableStringBuilder ssb = inline(new SpannableStringBuilder(body));
        // HEADER_SIZES is indexed by level - 1, so a level 1 header is 1.5 times the text size.
        ssb.setSpan(new RelativeSizeSpan(HEADER_SIZES[level - 1]), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        node.markdownSpan = ssb;
        node.type = 1;
        return true;
    }

    public boolean applyQuote(MarkdownNode node) {
        if (!matchesNode(1, node)) {
            return false;
        }
        node.markdownSpan = quote(inline(new SpannableStringBuilder(quoteBody(node.uncompiled))));
        node.type = 4;
        return true;
    }

    public boolean applyList(MarkdownNode node) {
        Matcher m = BULLET.matcher(node.uncompiled);
        // The divider test comes first because "* * *" also fits the bullet pattern.
        if (matchesNode(23, node) || !m.lookingAt()) {
            return false;
        }
        // Merged lines are joined by spaces, so the item reads as one paragraph.
        SpannableStringBuilder ssb = inline(new SpannableStringBuilder(node.uncompiled.substring(m.end()).replace('\n', ' ')));
        // One INDENT for every two leading spaces, with integer division: 0 or 1 space gives 0,
        // and 4 or 5 spaces give 48.
        ssb.setSpan(new LeadingMarginSpan.Standard(INDENT * (m.group(1).length() / 2)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new BulletSpan(INDENT / 2), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        node.markdownSpan = ssb;
        node.type = 2;
        return true;
    }

    public boolean applyOrderedList(MarkdownNode node) {
        Matcher m = ORDERED.matcher(node.uncompiled);
        if (!m.lookingAt()) {
            return false;
        }
        // The number is kept as written and always followed by ". ", so "3) x" shows as "3. x".
        SpannableStringBuilder ssb = new SpannableStringBuilder(m.group(2)).append(". ")
                .append(inline(new SpannableStringBuilder(node.uncompiled.substring(m.end()).replace('\n', ' '))));
        // Half an INDENT per nesting step: no leading spaces gives 24 * 1 / 2 = 12, and four
        // spaces give 24 * 3 / 2 = 36.
        ssb.setSpan(new LeadingMarginSpan.Standard(INDENT * (m.group(1).length() / 2 + 1) / 2), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        node.markdownSpan = ssb;
        node.type = 3;
        return true;
    }

    public boolean applyDivider(MarkdownNode node) {
        if (!matchesNode(23, node)) {
            return false;
        }
        // A single space carries the span, since a line background needs text on the line to be
        // drawn.
        SpannableStringBuilder ssb = new SpannableStringBuilder(" ");
        ssb.setSpan(new LineBackgroundSpan() {
            @Override
            public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                                       CharSequence text, int start, int end, int lineNumber) {
                // The paint is shared with text drawing, so its color is restored after the
                // 2-pixel rule is drawn across the middle of the line.
                int color = paint.getColor();
                paint.setColor(0xffdddddd);
                canvas.drawRect(left, (top + bottom) / 2f, right, (top + bottom) / 2f + 2, paint);
                paint.setColor(color);
            }
        }, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        node.markdownSpan = ssb;
        node.type = 5;
        return true;
    }

    /** Applies the inline styles to the node's text, which must be a SpannableStringBuilder. */
    public void applyInlineStyles(MarkdownNode node) {
        // inline edits the builder in place and hands the same builder back.
        node.markdownSpan = inline((SpannableStringBuilder) node.markdownSpan);
    }

    private SpannableStringBuilder inline(SpannableStringBuilder ssb) {
        // Code goes first so the later kinds can skip its text. Images come before links because
        // the link pattern would also match the "[alt](src)" part of an image.
        for (int kind : new int[] {4, 0, 1, 2, 3, 5, 6, 7}) {
            int from = 0;
            Matcher m;
            // The matcher is remade on each pass because the builder changes under it; the length
            // test keeps find from being given an index past the end, which would throw.
            while (from <= ssb.length() && (m = INLINE[kind].matcher(ssb)).find(from)) {
                int start = m.start();
                // Only the match's first character is checked against the code background spans
                // that kind 4 left.
                if (kind != 4 && ssb.getSpans(start, start + 1, RoundedBackgroundSpan.class).length > 0) {
                    from = start + 1; // inside inline code
                    continue;
                }
                // Kinds 0 to 4 keep group 1 (alt text, link text, id or code); the style kinds
                // keep group 2 because their group 1 is the delimiter.
                int group = kind <= 4 ? 1 : 2;
                int innerStart = m.start(group);
                int innerEnd = m.end(group);
                Object span;
                if (kind == 0) {
                    String source = m.group(2);
                    Drawable drawable = imageGetter == null ? null : imageGetter.getDrawable(source);
                    if (drawable != null) {
                        // The whole markup becomes one object replacement character, which the
                        // ImageSpan draws over; the source is kept on the span.
                        ssb.replace(start, m.end(), "\uFFFC");
                        ssb.setSpan(new ImageSpan(drawable, source), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        from = start + 1;
                        continue;
                    }
                    // With no getter or no drawable, only the brackets and the source are removed,
                    // so the alt text stays as plain text.
                    span = null; // no image: its alt text stays
                } else if (kind == 1) {
                    span = new URLSpan(m.group(2));
                } else if (kind == 2 || kind == 3) {
                    // The id is the second bracket, or the text itself when that is empty, so
                    // "[Docs][]" looks up "docs"; a footnote mark uses its only group.
                    String id = (m.group(kind == 2 && !m.group(2).isEmpty() ? 2 : 1)).toLowerCase(Locale.ROOT);
                    String target = (kind == 2 ? links : footnotes).get(id);
                    if (target == null) {
                        from = m.end(); // undefined: the text stays as written
                        continue;
                    }
                    if (kind == 3) {
                        // A footnote mark becomes its text in parentheses at 0.8 size; the +2
                        // counts the parentheses, so text "see" covers 5 characters.
                        ssb.replace(start, m.end(), "(" + target + ")");
                        ssb.setSpan(new RelativeSizeSpan(0.8f), start, start + target.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        from = start + target.length() + 2;
                        continue;
                    }
                    span = new URLSpan(target);
                } else if (kind == 4) {
                    span = new RoundedBackgroundSpan(CODE_BACKGROUND);
                } else if (kind == 5) {
                    span = new StyleSpan(Typeface.BOLD);
                } else if (kind == 6) {
                    span = new StyleSpan(Typeface.ITALIC);
                } else {
                    span = new StrikethroughSpan();
                }
                // The closing markup is deleted before the opening so start and innerStart still
                // hold. For example, "a **b** c" loses 5..7 and then 2..4, leaving "a b c" with
                // bold on 2..3.
                ssb.delete(innerEnd, m.end());
                ssb.delete(start, innerStart);
                if (span != null) {
                    ssb.setSpan(span, start, start + innerEnd - innerStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Scanning resumes after the styled text, so this kind is not matched again inside
                // it, while the later kinds still scan it from 0.
                from = start + innerEnd - innerStart;
            }
        }
        return ssb;
    }
}
