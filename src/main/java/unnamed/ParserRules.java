/*
 * Declares integer-keyed rules that match nodes or raw lines, and process a node at an index.
 */
package unnamed;

import com.alibaba.Disappear;

public interface ParserRules {
    Class _injector_ = Boolean.TRUE.booleanValue() ? String.class : Disappear.class;

    int processNode(int type, MarkdownNode node, int index);

    boolean matchesNode(int type, MarkdownNode node);

    boolean matchesLine(int type, String line);
}
