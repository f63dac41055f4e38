/*
 * Orders RankedItems by score, highest first; equal scores compare as 0, and other object types
 * throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

final class DescendingComparator implements Comparator {
    DescendingComparator(RankedItemSorter sorter) {
        this.outer = sorter;
    }

    @Override
    public final int compare(Object first, Object second) {
        RankedItem item1 = (RankedItem)first;
        RankedItem item2 = (RankedItem)second;
        return item1.score > item2.score?-1:(item1.score < item2.score?1:0);
    }

    final RankedItemSorter outer;
}
