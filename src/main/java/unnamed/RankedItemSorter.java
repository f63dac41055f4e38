/*
 * Sorts the given list in place, so the list must be modifiable; the order comes from
 * DescendingComparator.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Orders ranked items, the highest score first.
 */
public final class RankedItemSorter {
    @SuppressWarnings("unchecked")
    public void sort(List<? extends RankedItem> items) {
        Collections.sort(items, new DescendingComparator(this));
    }
}
